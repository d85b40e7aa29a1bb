package ru.midavel.controller.flow

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent

/**
 * Base for multi-step flows. Each step runs in a child router over this controller's own view, and
 * the flow removes itself from the parent router when it ends.
 */
abstract class FlowController : BaseController() {
    private var dialog: Dialog? = null

    protected fun showMessageDialog(message: String) {
        // Without an activity no dialog can be built, so the flow is popped at once.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(message)
                .setPositiveButton(R.string.ok, DismissClickListener)
                .setOnDismissListener { popThisController() }
            // Kept so onBeforeDestroy can dismiss it. Any dismissal runs the dismiss listener, which pops
            // this flow.
            dialog = builder.show()
        } ?: popThisController()
    }

    override fun onBeforeDestroy() {
        // A dialog still open when the controller is destroyed is dismissed, and through its
        // listener this also closes the flow.
        dialog?.dismiss()
        super.onBeforeDestroy()
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)

        // Closes the whole flow once its child router has popped its last controller.
        obtainChildRouter().addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                if (to == null && !isPush) {
                    popThisController()
                }
            }

            override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
            }
        })
    }

    /**
     * Final, so every flow inflates the same layout, whose root hosts the child router.
     */
    final override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_flow, container, false)
    }

    protected fun popThisController() {
        router.popController(this)
    }

    fun obtainChildRouter(): Router {
        // The cast needs the view to exist. setPopsLastView(true) lets the last child be popped,
        // which the listener in injectComponent needs to close the flow.
        return getChildRouter(view as ViewGroup).apply { setPopsLastView(true) }
    }

    // Pushes the transaction onto the parent router and removes this flow as soon as the pushed controller starts appearing.
    protected fun pushTransaction(routerTransaction: RouterTransaction) {
        routerTransaction.controller().addLifecycleListener(object : Controller.LifecycleListener() {
            override fun onChangeStart(
                controller: Controller,
                changeHandler: ControllerChangeHandler,
                changeType: ControllerChangeType) {
                router.popController(this@FlowController)
                // The listener removes itself, so the flow is popped only once even if the pushed
                // controller changes again.
                controller.removeLifecycleListener(this)
            }
        })
        // The listener is attached before the push so the first change start is not missed.
        router.pushController(routerTransaction)
    }

    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) = di.dismiss()
    }
}
