/*
 * Runs the login screen. It enables the sign-in button only while the email passes
 * NotEmptyPredicate and the password passes MinLengthPredicate(3), and it forwards clicks and back
 * presses to StartScreenPresenter. The presenter answers through the DialogView callbacks. These
 * push the restore-password or registration screens, replace the stack with HomeController, finish
 * the activity, set the error text, show an alert with request code 100, and toggle the progress
 * and debug overlays. injectComponent must run first, because it sets the debuggable flag that the
 * logo tap relies on.
 */
package ru.midavel.controller.authorization

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import butterknife.Optional
import com.bluelinelabs.conductor.RouterTransaction
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.auth.presenter.StartScreenPresenter
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.MinLengthPredicate
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.util.predicate.Predicate
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.HomeController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.debug.DebugOverlayController
import ru.midavel.core.AppComponent
import ru.midavel.mapping.openBrowser
import ru.midavel.ui.animation.FadeDialogAnimator
import ru.midavel.util2.addSystemVerticalPadding
import ru.midavel.view.dialogs.DialogView

class AuthorizationController : BaseController(), DialogView, AlertDialogController.ButtonListener {

    /**
     * Used by every click handler and by handleBack, so it must be set before any user
     * interaction.
     */
    lateinit var presenter: StartScreenPresenter

    lateinit var scrollView: View
    lateinit var errorText: TextView
    lateinit var emailEdit: EditText
    lateinit var passwordEdit: EditText
    lateinit var overlayLayout: ViewGroup
    lateinit var signInButton: AppCompatButton

    /**
     * Copied from controllerComponent.isEnabled() in injectComponent; while false, logo taps do
     * nothing.
     */
    private var debuggable: Boolean = false
    /**
     * Position of the next pair to fill in; onLogoClick wraps it modulo the list size.
     */
    private var credentialIndex = 0

    private val emailValidator: Predicate<String> = NotEmptyPredicate()
    private val passwordValidator: Predicate<String> = MinLengthPredicate(3)

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_authorization, container, false)
    }

    override fun onViewBound(view: View) {
        // combineLatest only emits after both streams have produced a value, and RxBinding's
        // textChanges emits the current text on subscribe, so the button state is correct right
        // away. The subscription is disposed through untilDestroyView, so it never outlives the
        // view.
        Observable.combineLatest(
            emailEdit.textChanges().map(CharSequence::toString),
            passwordEdit.textChanges().map(CharSequence::toString),
            BiFunction<String, String, Boolean> { emailText, passwordText ->
                emailValidator.test(emailText) && passwordValidator.test(passwordText)
            }
        )
            .subscribe(signInButton::setEnabled)
            .addTo(untilDestroyView)

        super.onViewBound(view)
    }

    override fun onPostViewCreate(view: View) {
        scrollView.addSystemVerticalPadding()
        overlayLayout.addSystemVerticalPadding()
    }

    override fun onButtonClicked(requestCode: Int, which: AlertDialogController.ButtonType) {
        when (requestCode) {
            // Code 100 is the one set in showDialogTexts. Only the positive button opens the
            // browser, and any other button or code is ignored.
            100 -> when (which) {
                AlertDialogController.ButtonType.POSITIVE ->
                    activity?.openBrowser("https://app.company.example")
                else -> Unit
            }
            else -> Unit
        }
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
        // Read after super.injectComponent and after the presenter is injected.
        debuggable = controllerComponent.isEnabled()
    }

    override fun setDialogEnabled(enabled: Boolean) {
        // Passes overlayLayout, so the progress indicator is drawn over the form rather than over
        // the whole router.
        ProgressDialogController.show(this, overlayLayout, enabled)
    }

    override fun showDialogProgress() {
        // The presenter calls this to close the hosting activity.
        activity?.finish()
    }

    override fun hideDialogProgress() {
        // Opens RestorePasswordController with fade animators. The pop animator uses
        // FadeDialogAnimator's default argument, while the push animator passes false.
        router.pushController(RouterTransaction.with(RestorePasswordController())
            .pushChangeHandler(FadeDialogAnimator(false))
            .popChangeHandler(FadeDialogAnimator()))
    }

    override fun showDialog() {
        // setRoot replaces the whole back stack, so pressing back from HomeController does not
        // return to login.
        router.setRoot(RouterTransaction.with(HomeController()))
    }

    override fun hideDialogError() {
        router.pushController(RouterTransaction.with(RegistrationController.create()))
    }

    override fun dismissDialog() {
        // The presenter is notified before the external site is opened.
        presenter.onWebsiteOpened()
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example")))
    }

    override fun showDialogError() {
        errorText.setText(R.string.error_auth_wrong_password_or_login)
    }

    override fun showDialogMessage(message: String) {
        errorText.text = message
    }

    override fun showDialogTexts(title: String, message: String) {
        // Its requestCode ties the positive button back to onButtonClicked, which opens the
        // browser.
        val params = AlertDialogController.DialogConfig(
            requestCode = 100,
            title = title ?: "",
            message = message,
            positiveRes = R.string.go,
            cancelable = true
        )
        AlertDialogController.show(this, router, params)
    }

    override fun confirmDialog() {
        errorText.text = ""
    }

    override fun handleBack(): Boolean {
        presenter.onBackPressed()
        // Back presses are always consumed here; the presenter decides what happens next.
        return true
    }

    // Adds or removes the debug overlay in the child router of the overlay layout.
    override fun setDialogCancelable(cancelable: Boolean) {
        // The debug overlay lives in a child router hosted in overlayLayout. The tag lookup stops
        // a second copy from being pushed and finds the copy to pop.
        val childRouter = getChildRouter(overlayLayout)
        val overlayController = childRouter.getControllerWithTag("debug_overlay")
        if (cancelable) {
            if (overlayController == null) {
                childRouter.pushController(RouterTransaction.with(DebugOverlayController.create()).tag("debug_overlay"))
            }
        } else {
            overlayController?.let { childRouter.popController(it) }
        }
    }

    @SuppressLint("SetTextI18n")
    @Optional
    fun onLogoClick() {
        if (debuggable) {
            // Each tap fills both fields from the current pair and then advances the index. For
            // example, with twelve pairs, index 11 wraps back to 0.
            emailEdit.setText(TEST_CREDENTIALS[credentialIndex].first)
            passwordEdit.setText(TEST_CREDENTIALS[credentialIndex].second)
            credentialIndex = (credentialIndex + 1) % TEST_CREDENTIALS.size
        }
    }

    fun onSignInClick() {
        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        presenter.login(email, password)
        // The keyboard is hidden after the login request has been handed to the presenter.
        KeyboardUtils.hideKeyboard(activity)
    }

    fun onSignUpClick() {
        presenter.onSignUpClick()
    }

    @Optional
    fun onMoreAboutProjectClick() {
        presenter.onMoreAboutProjectClick()
    }

    @Optional
    fun onRestorePasswordClick() {
        presenter.onRestorePasswordClick()
    }

    companion object {
        // Cycled through by tapping the logo in debuggable builds.
        private val TEST_CREDENTIALS = listOf(
            "base@company.example" to "password-placeholder",
            "plus@company.example" to "password-placeholder",
            "team2019@company.example" to "password-placeholder",
            "master@company.example" to "password-placeholder",
            "team@company.example" to "password-placeholder",
            "business@company.example" to "password-placeholder",
            "base01@company.example" to "password-placeholder",
            "plus01@compny.example" to "password-placeholder",
            "team201901@company.example" to "password-placeholder",
            "master01@company.example" to "password-placeholder",
            "team01@company.example" to "password-placeholder",
            "business01@company.example" to "password-placeholder"
        )
    }
}
