/*
 * Builds chat dialogs and hands results back through the lambdas it is given. The attachment
 * chooser, the message action sheet and the delete confirmation return dialogs without showing
 * them, so the caller must call show(). The four error helpers instead push an
 * AlertDialogController onto the given Router on behalf of the target controller. Three of them
 * show a fixed message resource, while showErrorMessage shows whatever text it is passed.
 */
package ru.midavel.controller.estimate.chat

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.mapping.copyToClipboard
import ru.midavel.mapping.showShortToast

/**
 * Object that contains helper methods for showing chat dialogs.
 */
object ChatDialogs {

  fun showAttachmentChooser(
    context: Context,
    onCameraChooseListener: () -> Unit,
    onGalleryChooseListener: () -> Unit,
    onDocumentChooseListener: () -> Unit
  ): Dialog {
    // The list order sets the row order, and each tap maps its index back through this list to a
    // resource id. For example, index 1 gives R.string.choose_photo, which calls the gallery
    // listener.
    val options = listOf(R.string.take_photo, R.string.choose_photo, R.string.choose_document)

    // The adapter gets the resolved strings, but the click handler compares resource ids, so a
    // change in translated text never changes which listener runs.
    val adapter = ArrayAdapter<String>(context, R.layout.item_alert_dialog_chooser,
      options.map { context.getString(it) }
    )

    return AlertDialog.Builder(context)
      .setAdapter(adapter) { _, which ->
        when (options[which]) {
          R.string.take_photo -> onCameraChooseListener()
          R.string.choose_photo -> onGalleryChooseListener()
          R.string.choose_document -> onDocumentChooseListener()
        }
      }
      .setTitle(R.string.chat_controller_choose_attachment_source_title)
      .create()
  }

  fun showTooBigAttachmentError(
    targetController: Controller,
    router: Router,
  ) {
    // Each error dialog has only an OK button, can be cancelled, and uses the same request code of
    // -1.
    AlertDialogController.show(targetController, router, AlertDialogController.DialogConfig(
      requestCode = -1,
      titleRes = R.string.error_title,
      messageRes = R.string.error_have_too_big_attachment,
      positiveRes = R.string.ok,
      cancelable = true
    ))
  }

  fun showMaxAttachmentsError(
    targetController: Controller,
    router: Router,
  ) {
    AlertDialogController.show(targetController, router, AlertDialogController.DialogConfig(
      requestCode = -1,
      titleRes = R.string.error_title,
      messageRes = R.string.error_max_attachments_count_reached,
      positiveRes = R.string.ok,
      cancelable = true
    ))
  }

  fun showAddAttachmentsError(
    targetController: Controller,
    router: Router
  ) {
    AlertDialogController.show(targetController, router, AlertDialogController.DialogConfig(
      requestCode = -1,
      titleRes = R.string.error_title,
      messageRes = R.string.error_add_attachments,
      positiveRes = R.string.ok,
      cancelable = true
    ))
  }

  fun showErrorMessage(
    targetController: Controller,
    router: Router,
    message: String
  ) {
    // Uses the literal message in place of a messageRes, so text supplied at runtime can be shown
    // under the common error title.
    AlertDialogController.show(targetController, router, AlertDialogController.DialogConfig(
      requestCode = -1,
      titleRes = R.string.error_title,
      message = message,
      positiveRes = R.string.ok,
      cancelable = true
    ))
  }

  fun showMessageActions(
    parentView: ViewGroup,
    messageText: String,
    isRemovable: Boolean,
    onRemoveClickListener: () -> Unit
  ): BottomSheetDialog {
    val dialog = BottomSheetDialog(parentView.context)
    // Inflating against parentView with attachToRoot false lets the view get layout params from
    // the parent without being added to it, so it can become the sheet's content.
    val view = LayoutInflater.from(dialog.context)
      .inflate(R.layout.bottom_sheet_dialog_chat_message_actions, parentView, false)
    dialog.setContentView(view)
    // The !! throws if the layout lacks this id, so the ids in
    // bottom_sheet_dialog_chat_message_actions must stay in sync with this code.
    val copy = view.findViewById<View>(R.id.bottom_sheet_dialog_chat_message_actions_copy)!!
    // An empty message has nothing to copy, so the copy row is hidden rather than copying an empty
    // string.
    if (messageText.isNotEmpty()) {
      copy.setOnClickListener {
        // Dismisses first, so the sheet is already closing when the toast appears or the remove
        // callback runs.
        dialog.dismiss()
        dialog.context.copyToClipboard("Message", messageText)
        dialog.context.showShortToast(R.string.chat_message_copied_into_buffer)
      }
    } else {
      copy.visibility = View.GONE
    }
    val remove = view.findViewById<View>(R.id.bottom_sheet_dialog_chat_message_actions_remove)!!
    if (isRemovable) {
      remove.setOnClickListener {
        dialog.dismiss()
        onRemoveClickListener()
      }
    } else {
      remove.visibility = View.GONE
    }
    return dialog
  }

  fun showDeleteConfirmation(
    context: Context,
    onPositiveButtonClickListener: () -> Unit
  ): Dialog {
    // Only the positive button runs the callback. Cancel and back just dismiss without it.
    val builder = AlertDialog.Builder(context)
      .setTitle(context.getString(R.string.chat_delete_message_dialog_title))
      .setPositiveButton(R.string.delete) { _, _ ->
        onPositiveButtonClickListener()
      }
      .setNegativeButton(R.string.cancel) { dialog, _ ->
        dialog.dismiss()
      }
      .setCancelable(true)
    return builder.create()
  }
}
