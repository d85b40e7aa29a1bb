/*
 * Screen where the user types a project name and submits it to the presenter. The menu button
 * trims the input, then either hands a non-empty name to CreateProjectPresenter.createProject or
 * marks the input field with an error. Typing again clears that error through the text watcher,
 * which is attached after inflation and removed before the view is destroyed. The presenter
 * reports back through the MapLoadingView callbacks: one pops this controller off the router, two
 * show a progress dialog, and one opens an error dialog with request code 101 that onButtonClicked
 * dismisses.
 */
package ru.midavel.controller.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.presenter.CreateProjectPresenter
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.view.map.MapLoadingView

class ProjectCreationController(bundle: Bundle? = null) : BaseController(bundle), MapLoadingView,
        AlertDialogController.ButtonListener {

    //region ========================================= FIELDS ================================================

    @Inject
    lateinit var projectCreationPresenter: CreateProjectPresenter

    @BindView(R.id.title)
    lateinit var titleView: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: View
    @BindView(R.id.projectNameInput)
    lateinit var projectNameInputLayout: TextInputLayout
    @BindView(R.id.projectNameView)
    lateinit var projectNameView: EditText

    //endregion

    private val textWatcher = TextChangeWatcher {
        // Any text change clears the error, so the message set by a blank submit goes away as soon
        // as the user edits the name.
        setNameError(false)
    }

    /**
     * Sets isErrorEnabled and the error text together, and false sets the text to null. The text
     * comes from resources, so if resources is null the error text stays null even when error is
     * true.
     */
    private fun setNameError(error: Boolean) {
        projectNameInputLayout.isErrorEnabled = error
        projectNameInputLayout.error = if (error) resources?.getString(R.string.error_check_input) else null
    }

    /**
     * Pops this controller from the router and closes the screen. Both the close button and
     * showLoadingMap use it.
     */
    private fun attachToRouter() {
        router.popController(this)
    }

    //region ===================================== IMPLEMENT VIEW ============================================

    override fun showLoadingText(message: String) {
        // Request code 101 links this dialog to the only branch in onButtonClicked. The
        // presenter's message is the body, and the only configured button is the negative Close
        // button.
        val params = AlertDialogController.DialogConfig(
                requestCode = 101,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close
        )
        AlertDialogController.show(this, router, params)
    }

    override fun showLoadingMap() {
        attachToRouter()
    }

    /**
     * Both progress callbacks go through ProgressDialogController.show: this one passes false and
     * retryLoading passes true.
     */
    override fun hideLoadingMap() {
        ProgressDialogController.show(this, router, false)
    }

    override fun retryLoading() {
        ProgressDialogController.show(this, router, true)
    }

    //endregion

    //region ========================================== CLICK EVENTS =========================================

    @OnClick(R.id.menuButton)
    fun checkToolbarButtonClick() {
        // The keyboard is hidden first, whether or not the name passes the check below.
        KeyboardUtils.hideKeyboard(activity)
        // Worked example: "  Park  " trims to "Park" and goes to createProject. "   " trims to "",
        // so takeIf yields null and the elvis branch marks the field. Because also returns the
        // name rather than null, the error branch runs only for blank input.
        projectNameView.text.trim().toString()
                .takeIf(String::isNotEmpty)
                ?.also(projectCreationPresenter::createProject)
                ?: setNameError(true)
    }

    /**
     * The close button hides the keyboard and pops the screen without calling the presenter.
     */
    @OnClick(R.id.closeButton)
    fun closeToolbarButtonClick() {
        KeyboardUtils.hideKeyboard(activity)
        attachToRouter()
    }

    //endregion

    //region ========================================== LIFECYCLE EVENTS =====================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_project_creation, container, false)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        view.addSystemBottomPadding()
    }

    /**
     * Removing the watcher here pairs with adding it in onPostViewInflate, so each inflated view
     * gets the shared watcher once and loses it before it is destroyed.
     */
    override fun onPreViewDestroy(view: View) {
        projectNameView.removeTextChangedListener(textWatcher)
        super.onPreViewDestroy(view)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        projectNameView.addTextChangedListener(textWatcher)
        titleView.setText(R.string.project_creation_title)
    }
    //endregion

    //region =========================================== DI ==================================================
    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is itself passed to the component after the base injection. It must
        // already be set by super.injectComponent, because reading an unset lateinit property
        // throws.
        controllerComponent.inject(projectCreationPresenter)
    }
    //endregion

    //region ================================= ALERTDIALOG CONTROLLER LISTENER ===============================

    override fun onButtonClicked(
            requestCode: Int,
            whichButton: AlertDialogController.ButtonType
    ) {
        // Only dialog 101 is handled. Any button dismisses it, and the button type is ignored.
        if (requestCode == 101) {
            // only close
            AlertDialogController.dismiss(router, 101)
        }
    }
    
    //endregion

    companion object {
        /**
         * Builds the controller with no bundle, so the constructor's default null reaches
         * BaseController.
         */
        fun create(): ProjectCreationController {
            return ProjectCreationController()
        }
    }
}
