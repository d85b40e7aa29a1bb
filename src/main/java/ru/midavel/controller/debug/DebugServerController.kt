/*
 * Shows a debug screen for picking the backend environment, viewing and copying the push token,
 * and resetting several stored flags. onViewBound takes the dependencies from controllerComponent2
 * and reflects the stored environment in the radio group, while onPostViewInflate wires the
 * listeners. Choosing a different environment saves its code, runs the service reset, shows a
 * toast and ends the process three seconds later.
 */
package ru.midavel.controller.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.data.repository.ServiceControl as ResetAppInteractor
import ru.midavel.settings.SyncSession as AppOldVersionPreferences
import ru.midavel.settings.VersionStore as DebugPreferences
import ru.midavel.format.ApiConfig.Environment
import ru.midavel.mapping.copyToClipboard
import ru.midavel.mapping.showToast

class DebugServerController : BaseController() {

    companion object {
        fun create() = DebugServerController()
    }

    @BindView(R.id.server_change_radio_group) lateinit var radioGroup: RadioGroup
    @BindView(R.id.server_stage) lateinit var stageRadio: RadioButton
    @BindView(R.id.server_prod) lateinit var prodRadio: RadioButton
    @BindView(R.id.server_thor) lateinit var thorRadio: RadioButton
    @BindView(R.id.server_hulk) lateinit var hulkRadio: RadioButton
    @BindView(R.id.server_fury) lateinit var furyRadio: RadioButton
    @BindView(R.id.server_venom) lateinit var venomRadio: RadioButton
    @BindView(R.id.debug_fcm_token) lateinit var fcmTokenTextView: TextView
    @BindView(R.id.debug_fcm_token_copy) lateinit var fcmTokenCopyButton: Button

    /**
     * Environment currently in force. The radio listener compares each selection against it and
     * updates it before switching, so only a real change triggers the restart.
     */
    private lateinit var server: Environment
    private lateinit var debugPreferences: DebugPreferences
    private lateinit var cleanUpInteractor: ResetAppInteractor
    private lateinit var statePreferences: AppOldVersionPreferences

    override fun onViewBound(view: View) {
        super.onViewBound(view); val controllerComponent = controllerComponent2
        server = controllerComponent.environment
        debugPreferences = controllerComponent.versionStore
        controllerComponent.authRepository
        cleanUpInteractor = controllerComponent.serviceControl
        statePreferences = controllerComponent.syncSession

        // Checking a button inside the group fires the group's change listener if it is already
        // attached. Because the selection then equals server, no switch happens.
        checkRadio(server)
        bindServerLabels()
        updateFcmToken(statePreferences.token)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup) = inflater.inflate(R.layout.controller_debug_common, container, false)

    private fun updateFcmToken(token: String) {
        // An empty token shows the placeholder string and disables the copy button.
        if (token.isNotEmpty()) {
            fcmTokenTextView.text = token
            fcmTokenCopyButton.isEnabled = true
        } else {
            fcmTokenTextView.setText(R.string.debug_no_value)
            fcmTokenCopyButton.isEnabled = false
        }
    }

    private fun exitProcess() {
        // Ends the whole process with status 0, not just this screen; the delayed call in
        // switchServer relies on this.
        Runtime.getRuntime().exit(0)
    }

    @OnClick(R.id.debug_reset_estimate_tour)
    fun resetEstimateTour() {
        statePreferences.resume()
    }

    @OnClick(R.id.debug_reset_stories)
    fun resetStories() {
        statePreferences.refresh()
    }

    @OnClick(R.id.debug_reset_try_web)
    fun resetTryWeb() {
        statePreferences.lastSync = 0L

        statePreferences.stop()
    }

    // Logic

    private fun checkRadio(server: Environment) {
        // Maps each environment to its radio button, and the group unchecks whichever button was
        // checked before.
        when (server) {
            Environment.PRODUCTION -> prodRadio.isChecked = true
            Environment.STAGE -> stageRadio.isChecked = true
            Environment.THOR -> thorRadio.isChecked = true
            Environment.HULK -> hulkRadio.isChecked = true
            Environment.FURY -> furyRadio.isChecked = true
            Environment.VENOM -> venomRadio.isChecked = true
        }
    }

    private fun switchServer(server: Environment) {
        // The environment code is stored first, so it is saved before the reset runs and before
        // the process exits.
        debugPreferences.version = server.code

        cleanUpInteractor.start()

        // With no attached activity the toast is skipped, and if the view is gone the delayed exit
        // is never posted either.
        activity?.let { showToast(it, "Приложение будет закрыто") }

        // Give the toast time to show before the process is killed
        view?.postDelayed({ exitProcess() }, 3000)
    }

    override fun onPostViewInflate(v: View) {
        // Each checked id maps to one environment and shows a confirming toast. An id outside the
        // six buttons throws IllegalStateException.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedServer = when (checkedId) {
                R.id.server_prod -> {
                    activity?.let { showToast(it, "Выбран продакшн сервер.") }
                    Environment.PRODUCTION
                }
                R.id.server_stage -> {
                    activity?.let { showToast(it, "Выбран тестовый сервер.") }
                    Environment.STAGE
                }
                R.id.server_thor -> {
                    activity?.let { showToast(it, "Выбран сервер thor.") }
                    Environment.THOR
                }
                R.id.server_hulk -> {
                    activity?.let { showToast(it, "Выбран сервер hulk.") }
                    Environment.HULK
                }
                R.id.server_fury -> {
                    activity?.let { showToast(it, "Выбран сервер fury.") }
                    Environment.FURY
                }
                R.id.server_venom -> {
                    activity?.let { showToast(it, "Выбран сервер venom.") }
                    Environment.VENOM
                }
                else -> throw IllegalStateException("not supported")
            }

            // Re-selecting the current environment, including the programmatic check from
            // checkRadio, leaves everything as it is.
            if (server != selectedServer) {
                server = selectedServer
                switchServer(server)
            }
        }
        // Copies whatever the token view currently shows, under the label Token, and confirms with
        // a toast. Both steps are skipped when there is no activity.
        fcmTokenCopyButton.setOnClickListener {
            activity?.let { it.copyToClipboard("Token", fcmTokenTextView.text.toString()) }

            activity?.let { showToast(it, "FCM Token скопирован в буфер обмена.") }
        }
    }

    private fun bindServerLabels() {
        // Each label is its string resource formatted with that environment's base URL. With no
        // application context, the labels keep the text the layout gives them.
        applicationContext?.let {
            stageRadio.text = it.getString(R.string.debug_server_stage, "https://app.staging.example/_api/v1/")
            prodRadio.text = it.getString(R.string.debug_server_production, "https://app.example/_api/v1/")
            thorRadio.text = it.getString(R.string.debug_server_thor, "https://thor.staging.example/_api/v1/")
            hulkRadio.text = it.getString(R.string.debug_server_hulk, "https://hulk.staging.example/_api/v1/")
            furyRadio.text = it.getString(R.string.debug_server_fury, "https://fury.staging.example/_api/v1/")
            venomRadio.text = it.getString(R.string.debug_server_venom, "https://venom.staging.example/_api/v1/")
        }
    }
}
