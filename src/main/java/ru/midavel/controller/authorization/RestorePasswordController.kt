/*
 * Shows a password-restore dialog that asks for an e-mail address and sends it to
 * RestorePasswordPresenter when confirmed. Input is checked on every text change, and the confirm
 * button is enabled only while the check passes. The presenter answers through the
 * ConfirmDialogView callbacks: an error message is shown on the field, a progress dialog is
 * toggled, the error is cleared, or a toast is shown and the dialog closes. Every close path hides
 * the keyboard before popping this controller.
 */
package ru.midavel.controller.authorization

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
import com.jakewharton.rxbinding2.widget.RxTextView.textChanges
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.auth.presenter.RestorePasswordPresenter
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.mapping.showToast
import ru.midavel.util.predicate.EmailValidator
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.MinLengthPredicate
import ru.midavel.util.predicate.Predicate
import ru.midavel.util2.animateYOnBottomInset
import ru.midavel.view.dialogs.ConfirmDialogView

class RestorePasswordController : BaseController(), ConfirmDialogView {

    @Inject lateinit var restorePresenter: RestorePasswordPresenter

    @BindView(R.id.dialog_edit_content) lateinit var dialogContent: LinearLayout
    @BindView(R.id.dialog_edit_title) lateinit var title: TextView
    @BindView(R.id.dialog_edit_message) lateinit var message: TextView
    @BindView(R.id.dialog_edit_negative) lateinit var negative: Button
    @BindView(R.id.dialog_edit_positive) lateinit var positive: Button
    @BindView(R.id.dialog_edit_edit) lateinit var edit: EditText

    /**
     * Both checks must pass: "ab" fails the length of at least 3 before EmailValidator is
     * consulted, while "a@b" passes the length check and then depends on EmailValidator.
     */
    private val emailValidator: Predicate<String> =
            MinLengthPredicate(3).and(EmailValidator())


    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // Also injects the presenter's own dependencies through the same component.
        controllerComponent.inject(restorePresenter)
    }

    override fun inflateView(inflater: LayoutInflater,
                             container: ViewGroup): View =
            inflater.inflate(R.layout.dialog_edit_dark, container, false)

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        title.setText(R.string.restore_password)
        message.setText(R.string.restore_password_message)
        negative.setText(R.string.cancel)
        positive.setText(R.string.ready)
        edit.setHint(R.string.email)
        // Combines the text class with the e-mail variation flag so the keyboard suits address
        // entry.
        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        edit.setSingleLine()
        edit.requestFocus()
        // The positive button is enabled only while the input passes the e-mail validation
        textChanges(edit)
                .map(CharSequence::toString)
                .map(emailValidator::test)
                .subscribe { positive.isEnabled = it }
                .addTo(untilDestroyView)
        // Runs after the focus request so the keyboard opens for this field.
        KeyboardUtils.showKeyboard(edit)
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.animateYOnBottomInset()
    }

    override fun setConfirmText(message: String) {
        // The presenter's message appears as the field's error.
        edit.error = message
    }

    /**
     * Passes the flag straight to ProgressDialogController.show for this controller.
     */
    override fun setConfirmEnabled(enabled: Boolean) =
            ProgressDialogController.show(this, enabled)

    override fun showConfirmDialog() {
        // Clears any error left by an earlier setConfirmText.
        edit.error = null
    }

    override fun dismissConfirmDialog() {
        // If the controller has no activity, the toast is skipped but the dialog still closes.
        activity?.showToast(R.string.email_restore_hint)
        close()
    }

    fun close() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    @OnClick(R.id.dialog_background)
    fun onBackgroundClick() = close()

    @OnClick(R.id.dialog_edit_negative)
    fun onNegativeClick() = close()

    @OnClick(R.id.dialog_edit_positive)
    fun onPositiveClick() =
            restorePresenter.restorePassword(edit.text.toString())
}
