/*
 * Shows a confirmation screen as a Conductor controller that is pushed onto a router.
 * Launcher.show stores a serializable DialogConfig in the args bundle and pushes the controller
 * under a tag, skipping the push while a controller with that tag is already there. onViewBound
 * reads the config back and fills the title, message and two buttons, hiding any view that has
 * neither text nor resource. Button clicks and back presses are reported to the target controller
 * with the request code. The dialog closes by itself only when dismissOnClick is set; otherwise it
 * stays until Launcher.dismiss or another pop removes it.
 */
package ru.midavel.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import java.io.Serializable
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.text.TextViewBinder
import ru.midavel.format.TextUtils.isEmpty as isNullOrEmpty

class AlertDialogController(bundle: Bundle?) : BaseController(bundle) {

    /**
     * Tells the listener which button produced the callback; back presses are also reported as
     * NEGATIVE.
     */
    enum class ButtonType {
        POSITIVE, NEGATIVE;

        val isPositive
            get() = this == POSITIVE
    }

    /**
     * Each text can come from a string or a resource id, and -1 means no resource. The default tag
     * is built from requestCode, so requestCode 7 gives "AlertDialogController$7".
     * Launcher.dismiss rebuilds the tag from the request code alone, so it cannot find a dialog
     * that was shown with a custom tag.
     */
    class DialogConfig(
        val requestCode: Int,
        val title: String? = null,
        val titleRes: Int = -1,
        val message: String? = null,
        val messageRes: Int = -1,
        val negativeText: String? = null,
        val negativeRes: Int = -1,
        val positiveText: String? = null,
        val positiveRes: Int = -1,
        val cancelable: Boolean = false,
        val stackedButtons: Boolean = false,
        val dismissOnClick: Boolean = false,
        val tag: String = makeTag(requestCode)
    ) : Serializable

    /**
     * Implemented by the target controller; the request code lets one target tell several dialogs
     * apart.
     */
    interface ButtonListener {
        fun onButtonClicked(requestCode: Int, type: ButtonType)
    }

    interface AlertDialogListener : ButtonListener

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.text)
    lateinit var message: TextView

    @BindView(R.id.dialog_content)
    lateinit var dialogContent: View

    @BindView(R.id.negative)
    lateinit var negative: Button

    @BindView(R.id.positive)
    lateinit var positive: Button

    @BindView(R.id.action_buttons_container)
    lateinit var actionButtonsContainer: LinearLayout

    /**
     * Assigned in onViewBound; the click handlers and onBackPressed read it, and any read before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var config: DialogConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_alert_layout, container, false)
    }

    override fun onPostViewCreate(view: View) {
        CalculatorKeyboard.bindTranslation(dialogContent, dialogContent, untilDestroyView)
    }

    /**
     * Back is consumed only when a listener exists; the dialog is not popped here. With no
     * listener, false is returned and the router handles back itself.
     */
    override fun onBackPressed(): Boolean {
        val listener = listener
        if (listener != null) {
            listener.onButtonClicked(config.requestCode, ButtonType.NEGATIVE)
            return true
        }
        return false
    }

    @OnClick(R.id.negative)
    fun onNegativeClick() {
        listener?.onButtonClicked(config.requestCode, ButtonType.NEGATIVE)
        // The listener is called before the pop, so it still runs while the dialog is on the
        // router.
        if (config.dismissOnClick) router.popCurrentController()
    }

    @OnClick(R.id.positive)
    fun onPositiveClick() {
        listener?.onButtonClicked(config.requestCode, ButtonType.POSITIVE)
        if (config.dismissOnClick) router.popCurrentController()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        val config = args.getSerializable(Launcher.CONFIG) as DialogConfig?
        if (config == null) {
            router.popController(this)
        }
        this.config = config!!

        TextViewBinder.setTextOrRes(title, config.title, config.titleRes, config.cancelable)
        TextViewBinder.setTextOrRes(message, config.message, config.messageRes, config.cancelable)
        TextViewBinder.setTextOrRes(negative, config.negativeText, config.negativeRes, config.cancelable)
        TextViewBinder.setTextOrRes(positive, config.positiveText, config.positiveRes, config.cancelable)

        // Title and buttons are hidden when they have neither text nor resource; the message view
        // is not hidden here.
        positive.applyVisibility(config.positiveText, config.positiveRes)
        negative.applyVisibility(config.negativeText, config.negativeRes)
        title.applyVisibility(config.title, config.titleRes)

        if (config.stackedButtons) {
            actionButtonsContainer.orientation = LinearLayout.VERTICAL
        } else {
            actionButtonsContainer.orientation = LinearLayout.HORIZONTAL
        }
    }

    /**
     * Resolved on every access from targetController; it is null when there is no target or the
     * target does not implement ButtonListener, and then callbacks are skipped.
     */
    private val listener: ButtonListener?
        get() = targetController as? ButtonListener

    companion object Launcher {
        private val CONFIG = "config"
        /**
         * Returns the companion object itself.
         */
        val launcher get() = this

        /**
         * Creates and shows special dialog screen in app router.
         *
         * @param targetController controller which implements [ButtonListener]
         */
        fun show(
                targetController: Controller,
                router: Router,
                config: DialogConfig,
                shouldAddFadeInAnimation: Boolean = false
        ) {
            // A repeated show while a dialog with the same tag is on the stack does nothing, even
            // if its config differs.
            val existingDialog = router.getControllerWithTag(config.tag)
            if (existingDialog == null) {
                val args = Bundle().apply { putSerializable(CONFIG, config) }
                val controller = AlertDialogController(args)
                controller.setTargetController(targetController)
                val transaction = RouterTransaction.with(controller)
                transaction.tag(config.tag)
                transaction.fadeInAnimation(shouldAddFadeInAnimation)
                router.pushController(transaction)
            }
        }

        /** Finds dialog in given router and removes it. */
        fun dismiss(router: Router, requestCode: Int) {
            val existingDialog = router.getControllerWithTag(makeTag(requestCode))
            if (existingDialog != null) {
                router.popController(existingDialog)
            }
        }

        /** Hides view if both text and resource are missing. */
        private fun View.applyVisibility(text: String?, resource: Int) {
            // For example, title null with titleRes -1 gives GONE, while title null with a real
            // titleRes gives VISIBLE.
            if (isNullOrEmpty(text) && resource == -1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }

        private fun makeTag(requestCode: Int): String {
            return AlertDialogController::class.java.simpleName + "$" + requestCode
        }
    }

}
