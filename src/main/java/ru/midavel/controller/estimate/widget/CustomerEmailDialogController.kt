/*
 * Shows a dialog with one single-line email field and keeps the positive button enabled only while
 * the typed text passes EmailValidator. On bind it sets the texts, configures the field,
 * subscribes to its text changes and opens the keyboard. After the view is created, the content
 * container is animated against the bottom inset. Every exit hides the keyboard and pops this
 * controller. Only the positive button hands the entered address to onConfirm.
 */
package ru.midavel.controller.estimate.widget

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.RxTextView
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.util.predicate.EmailValidator
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.util.predicate.showKeyboard
import ru.midavel.util2.animateYOnBottomInset

class CustomerEmailDialogController : EstimateController2() {

  /**
   * Receives the entered address. It stays a no-op unless the caller assigns it before the user
   * confirms.
   */
  var onConfirm: (String) -> Unit = { }
  private val validator = EmailValidator()

  @BindView(R.id.dialogTitle) lateinit var title: TextView
  @BindView(R.id.dialogMessage) lateinit var message: TextView
  @BindView(R.id.dialogNegativeButton) lateinit var negative: Button
  @BindView(R.id.dialogPositiveButton) lateinit var positive: Button
  @BindView(R.id.dialogContent) lateinit var dialogContent: LinearLayout
  @BindView(R.id.edit) lateinit var edit: EditText

  override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.dialog_edit_light, container, false)
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    // Title and Message
    title.setText(R.string.customer_email_dialog_title)
    message.setText(R.string.customer_email_dialog_message)

    negative.setText(R.string.cancel)
    positive.setText(R.string.ready)

    edit.run {
      setSingleLine()
      setHint(R.string.email)
      // The email variation makes the keyboard offer an address layout. The field stays plain text
      // otherwise.
      inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
      setSingleLine()
      requestFocus()
      // textChanges emits the current text as soon as it is subscribed, so the button state is set
      // from the empty field at once and then after every edit. The subscription is held in
      // untilDestroyView.
      untilDestroyView.add(RxTextView.textChanges(edit).map(CharSequence::toString).map(validator::isValid).subscribe { enableButton ->
        positive.isEnabled = enableButton
      })
    }

    edit.showKeyboard()
  }

  override fun onPostViewCreate(view: View) {
    dialogContent.animateYOnBottomInset()
  }

  /**
   * Hides the keyboard before the view is destroyed.
   */
  override fun onPreViewDestroy(view: View) {
    activity.hideKeyboard()
    super.onPreViewDestroy(view)
  }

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

  @OnClick(R.id.dialogPositiveButton) fun onPositiveClick() {
    close()
    onConfirm(edit.text.toString().trim())
  }
}
