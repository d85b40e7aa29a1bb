package ru.midavel.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import ru.midavel.R
import ru.midavel.activity.MainActivity

/**
 * Shows push notifications that open [MainActivity].
 */
class NotificationHelper(private val context:  Context) {

    /**
     * Creating a channel with an existing id does not duplicate it, so constructing this helper
     * repeatedly is harmless.
     */
    init {
        // Create the NotificationChannel, but only on API 26+ (Oreo and above)
        // because the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    context.getString(R.string.fcm_notification_channel_id),
                    context.getString(R.string.fcm_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(title: String, body: String) {
        // This must be the id of the channel created in init, or notifications on API 26+ are not
        // shown.
        val channelId = context.getString(R.string.fcm_notification_channel_id)
        showNotificationOnChannel(title, body, channelId)
    }

    /**
     * Display the notification on specific channel
     *
     * The hash of the body is used as notification id, so a notification with the same
     * body replaces the previous one.
     */
    private fun showNotificationOnChannel(title: String, body: String, channelId: String) {

        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // replaces any existing task of the app.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Request code 0 is shared by every notification, so they all open MainActivity the same
        // way.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, 0)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        val notification = notificationBuilder.build()

        val notificationManager = NotificationManagerCompat.from(context)
        // Different bodies with colliding hashes also replace each other.
        val notificationId = body.hashCode()

        notificationManager.notify(notificationId, notification)
    }
}
