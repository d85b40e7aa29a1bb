/*
 * Shows a confirmation dialog that names the email address from the arguments in bold and asks the
 * user to confirm sending to it. The overlay, the cancel button and the send button all hide the
 * keyboard and pop this controller. Only the send button then runs the caller's onConfirm
 * callback. No estimate data is used, so onEstimateComponentReady does nothing.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.util.text.toSpannable

class CustomerEmailApproveDialogController(args: Bundle?) : EstimateController2(args) {

  private val email: String? = args?.getString(EMAIL)
  /**
   * No-op by default. The caller must assign it after creating the dialog. It is not stored in the
   * Bundle, so only this instance holds it.
   */
  var onConfirm: () -> Unit = { }

  @BindView(R.id.dialogTitle) lateinit var title: TextView
  @BindView(R.id.dialogMessage) lateinit var message: TextView
  @BindView(R.id.dialogNegativeButton) lateinit var negative: Button
  @BindView(R.id.dialogPositiveButton) lateinit var positive: Button
  @BindView(R.id.dialogContent) lateinit var dialogContent: FrameLayout

  override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.dialog_alert_layout, container, false)
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    // Title and Message
    title.setText(R.string.customer_email_dialog_title)
    // The address is wrapped in bold tags and passed as the format argument of the message string,
    // so only the address is emphasised.
    val emailSpan = "<b>$email</b>"
    val messageText = resources?.getString(R.string.customer_email_dialog_check_message, emailSpan)
    message.text = messageText.toSpannable()

    negative.setText(R.string.cancel)
    positive.setText(R.string.customer_email_dialog_send)
  }

  /**
   * Hides the keyboard before the view is destroyed.
   */
  override fun onPreViewDestroy(view: View) {
    activity.hideKeyboard()
    super.onPreViewDestroy(view)
  }

  /**
   * Shared by all three click handlers, so every way out hides the keyboard before the pop.
   */
  private fun close() {
    activity.hideKeyboard()
    router.popController(this)
  }

  @OnClick(R.id.overlay) fun onBackgroundClick() {
    close()
  }

  @OnClick(R.id.dialogNegativeButton) fun onNegativeClick() {
    close()
  }

  /**
   * The dialog is popped first and the callback runs afterwards, only on this button.
   */
  @OnClick(R.id.dialogPositiveButton) fun onPositiveClick() {
    close()
    onConfirm()
  }

  private companion object Contract {
    const val EMAIL = "EMAIL"
  }
}
