package ru.midavel.notifications.fcm

import androidx.core.app.NotificationManagerCompat
import io.reactivex.schedulers.Schedulers
import ru.midavel.core.AppComponentBase
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.notify.NotificationHelper
import ru.midavel.settings.SyncSession
import timber.log.Timber

/** The push service's part of the app graph: the notification helper and the push token store. */
fun AppComponentBase.activityComponent(): PushComponent = PushComponent(this)

class PushComponent(private val appComponent: AppComponentBase) {

    fun notificationHelper(): NotificationHelper = appComponent.notificationHelper

    fun tokenRepository(): TokenRepository = TokenRepository(
        appComponent.syncSession,
        appComponent.editCommands,
        NotificationManagerCompat.from(appComponent.context)
    )
}

/**
 * Keeps the FCM token: stores it in the settings and sends it to the server
 * (user/update-push-status) with whether notifications are enabled.
 */
class TokenRepository(
    private val settings: SyncSession,
    private val pushSettings: EditCommands,
    private val notificationManager: NotificationManagerCompat
) {

    fun saveToken(token: String) {
        settings.token = token
        pushSettings.applyWith(notificationManager.areNotificationsEnabled())
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) })
    }
}
