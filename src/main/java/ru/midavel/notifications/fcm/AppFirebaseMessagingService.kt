/*
 * Firebase Cloud Messaging service with two paths. Incoming notification bodies are shown as local
 * notifications titled with the app name, and refreshed tokens are saved to the token repository.
 * Both paths reach their helpers through the application's activity component.
 */
package ru.midavel.notifications.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.midavel.R
import ru.midavel.MidavelApplication
import timber.log.Timber

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the notification payload is read, so data-only messages yield null here and show
        // nothing.
        val notificationText = remoteMessage.notification?.body

        notificationText?.let {
            val notificationManager = MidavelApplication.appComponent.activityComponent().notificationHelper()
            notificationManager.showNotification(getString(R.string.app_name), it)
        }
    }

    /**
     * Firebase calls this when the token changes; the log line omits the token itself.
     */
    override fun onNewToken(token: String) {
        Timber.d("newToken")
        val notificationManager = MidavelApplication.appComponent.activityComponent()
        notificationManager.tokenRepository().saveToken(token)
    }
}
