/*
 * Runs the registration form. onCheckClick validates name, email and password, marks each failing
 * TextInputLayout with the same message, and calls RegistrationPresenter.register only when every
 * check passes. The presenter reports back through the InputDialogView callbacks. Three of them
 * put server-side errors on the name, email and password layouts, and the others show a toast,
 * toggle the progress dialog, or pop the screen when registration succeeds. The terms text is
 * assembled from four string resources, with two of the parts turned into clickable links.
 */
package ru.midavel.controller.authorization

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.midavel.R
import ru.midavel.auth.presenter.RegistrationPresenter
import ru.midavel.controller.base.BaseController
import ru.midavel.api.registration.RegistrationData
import ru.midavel.format.TextUtils as Strings
import ru.midavel.util.predicate.EmailValidator
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.MinLengthPredicate
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.mapping.showToast
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.view.dialogs.InputDialogView

class RegistrationController : BaseController(), InputDialogView {
    lateinit var registrationPresenter: RegistrationPresenter

    lateinit var toolbar: View
    lateinit var toolbarTitle: TextView
    lateinit var toolbarCheck: ImageView
    lateinit var toolbarClose: ImageView
    lateinit var scrollView: View
    lateinit var nameEditLayout: TextInputLayout
    lateinit var emailEditLayout: TextInputLayout
    lateinit var passwordEditLayout: TextInputLayout
    lateinit var nameEdit: EditText
    lateinit var emailEdit: EditText
    lateinit var passwordEdit: EditText
    lateinit var termOfUse: TextView

    private val nameValidator = NotEmptyPredicate()
    /**
     * Combined with and, so an address must be non-empty and also pass EmailValidator.
     */
    private val emailValidator = NotEmptyPredicate().and(EmailValidator())
    private val passwordValidator = MinLengthPredicate(3)

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(registrationPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_registration, container, false)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // Focus goes to the name field first, and the keyboard is then hidden so that focusing
        // does not leave it open.
        nameEdit.requestFocus()
        KeyboardUtils.hideKeyboard(nameEdit)
        setupTermOfUse()
    }

    override fun onBeforeViewDestroyed(view: View) {
        nameEdit.requestFocus()
        // Repeated each time the view is destroyed, so returning to this screen does not pop the keyboard.
        KeyboardUtils.hideKeyboard(activity)
        super.onBeforeViewDestroyed(view)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        scrollView.addSystemBottomPadding()
    }

    override fun onPostViewInflate(view: View) {
        toolbarTitle.setText(R.string.registration)
    }

    /**
     * Run at the start of every check so that errors from an earlier attempt do not linger on
     * fields that are now valid.
     */
    fun clearFieldErrors() {
        nameEditLayout.error = null
        emailEditLayout.error = null
        passwordEditLayout.error = null
    }

    private fun close() {
        router.popController(this)
    }

    private fun setupTermOfUse() {
        // Skipped while resources is null, which leaves the terms text unset.
        resources?.let { resources ->
            val part1 = resources.getString(R.string.registration_term_of_use_1)
            val part2 = resources.getString(R.string.registration_term_of_use_2)
            val part3 = resources.getString(R.string.registration_term_of_use_3)
            val part4 = resources.getString(R.string.registration_term_of_use_4)
            // Parts 2 and 4 become anchors, while parts 1 and 3 stay plain text between them.
            val linkPrivacy = buildHtmlLink(part2, "https://company.example/privacy")
            val linkTermsOfUse = buildHtmlLink(part4, "https://company.example/terms-of-service")
            SpannableStringBuilder().apply {
                append(part1)
                append(linkPrivacy)
                append(part3)
                append(linkTermsOfUse)
            }.let { termOfUse.text = it }
            // Without LinkMovementMethod the anchors render but do not respond to taps.
            termOfUse.movementMethod = LinkMovementMethod()
        }
    }

    override fun setProgressShown(shown: Boolean) {
        // The keyboard is hidden on both show and dismiss.
        KeyboardUtils.hideKeyboard(activity)
        ProgressDialogController.show(this, shown)
    }

    override fun setInputError(message: String?) {
        // The presenter uses this for the name field's error, and null clears it.
        nameEditLayout.error = message
    }

    override fun setInputHint(message: String?) {
        // Puts the message on the email layout.
        emailEditLayout.error = message
    }

    override fun setInputTitle(message: String?) {
        // Puts the message on the password layout.
        passwordEditLayout.error = message
    }

    override fun setInputValue(message: String) {
        activity?.showToast(message)
    }

    override fun showInputDialog() {
        // The presenter calls this after a successful registration to leave the screen.
        close()
    }

    fun onCheckClick() {
        clearFieldErrors()
        val name = nameEdit.text.toString()
        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        // All three checks run without stopping early, so every invalid field is marked at once.
        // For example, an empty name and a bad email both get errors in one tap.
        var showError = false
        // Null when there is no activity. In that case the layouts get no visible message, but
        // showError still blocks registration.
        val errorMessage = activity?.getString(R.string.error_check_input)
        if (!nameValidator.test(name)) {
            nameEditLayout.error = errorMessage
            showError = true
        }
        if (!emailValidator.test(email)) {
            emailEditLayout.error = errorMessage
            showError = true
        }
        if (!passwordValidator.test(password)) {
            passwordEditLayout.error = errorMessage
            showError = true
        }
        if (!showError) {
            RegistrationData(email = email, username = name, password = password)
                    .let(registrationPresenter::register)
        }
    }

    fun onCloseClick() {
        close()
    }

    companion object {
        /**
         * Wraps the text in an anchor tag and parses it with Strings.fromHtml, so the result
         * carries a URL span.
         */
        private fun buildHtmlLink(text: String, link: String) = Strings.fromHtml("<a href=$link>$text</a>")

        fun create() = RegistrationController()
    }
}
