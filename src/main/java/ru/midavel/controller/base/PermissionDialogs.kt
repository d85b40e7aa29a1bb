package ru.midavel.controller.base

import com.bluelinelabs.conductor.Controller
import ru.midavel.R
import ru.midavel.controller.AlertDialogController

/**
 * Dialogs shown after the user refused a permission.
 */
object PermissionDialogs {

    /**
     * Tells that the camera is not allowed and offers the app settings: an [AlertDialogController]
     * on the controller's router, with the controller as its target, so the controller's
     * AlertDialogController.ButtonListener gets [requestCode] and the button (positive: open the
     * settings). The dialog stays until the listener dismisses it.
     */
    @JvmStatic
    fun showCameraPermissionDialog(controller: Controller, requestCode: Int) {
        AlertDialogController.show(
            controller,
            controller.router,
            AlertDialogController.DialogConfig(
                requestCode = requestCode,
                titleRes = R.string.qrcode_permission_dialog_title,
                messageRes = R.string.qrcode_permission_dialog_message,
                negativeRes = R.string.cancel,
                positiveRes = R.string.permissions_app
            )
        )
    }
}
