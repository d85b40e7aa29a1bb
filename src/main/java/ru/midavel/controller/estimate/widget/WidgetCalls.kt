package ru.midavel.controller.estimate.widget

import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.EditDialogController
import ru.midavel.controller.EditDialogController.Config as EditConfig
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.users.EstimateAddUserFromListDialogController
import ru.midavel.controller.estimate.users.EstimateUsersDialogController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.data.User

// The calls the estimate widgets make on dialogs, progress and models, under the names they use.

/** Shows or hides the progress of [from] over [container] (in the container's child router). */
internal fun ProgressDialogController.Companion.setProgressVisible(
        from: Controller,
        container: ViewGroup,
        show: Boolean,
        fullScreen: Boolean
) = showProgressInContainer(from, container, show, fullScreen)

/** An alert config from resource ids; [shouldRetain] stacks the (long) buttons. */
internal fun AlertDialogController.Launcher.Params(
        dialogId: Int,
        title: Int = -1,
        message: Int = -1,
        negativeButtonText: Int = -1,
        positiveButtonText: Int = -1,
        shouldRetain: Boolean = false
) = AlertDialogController.DialogConfig(
        requestCode = dialogId,
        titleRes = title,
        messageRes = message,
        negativeRes = negativeButtonText,
        positiveRes = positiveButtonText,
        stackedButtons = shouldRetain)

internal val EditDialogController.Companion.launcher get() = this

/** Builds the edit dialog for [target], which gets the result. */
internal fun <T> EditDialogController.Companion.create(config: EditConfig, target: T): Controller
        where T : Controller, T : EditDialogController.ResultListener = show(config, target)

/** An edit config; with [shouldRetain] the positive button stays off while the text is blank. */
internal fun EditDialogController.Companion.Config(
        dialogId: Int,
        title: String,
        message: String,
        editMode: EditDialogController.EditMode,
        negativeText: String,
        positiveText: String,
        shouldRetain: Boolean = false
) = EditConfig(
        requestId = dialogId,
        title = title,
        message = message,
        editTextConfig = editMode,
        negativeButtonText = negativeText,
        positiveButtonText = positiveText,
        disablePositiveButton = shouldRetain)

internal val EstimateUsersDialogController.Companion.factory get() = this

internal val EstimateAddUserFromListDialogController.Companion.factory get() = this

internal val User.displayName: String get() = getDisplayName()

/** Shows ([forceShow] true) or dismisses the progress of [from] in [router]. */
internal fun ProgressDialogController.Companion.show(from: Controller, router: Router, forceShow: Boolean) =
        showProgressInRouter(from, router, forceShow)

internal val InAppBillingController.Companion.FACTORY get() = this

/** The address entered in the dialog goes to [action]. */
internal fun CustomerEmailDialogController.setOnConfirm(action: (String) -> Unit) {
    onConfirm = action
}

/** [action] runs once the address is approved. */
internal fun CustomerEmailApproveDialogController.setOnConfirm(action: () -> Unit) {
    onConfirm = action
}
