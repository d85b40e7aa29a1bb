/*
 * Shows a text-input dialog as a Conductor controller. show stores a Parcelable Config in the args
 * under ARGS_KEY, and the config is read lazily when the view is bound. The title, message, hint,
 * preset text, optional length limit and button labels are all filled from that config. Every exit
 * path (positive, negative, back and background tap) goes through sendResult, which hides the
 * keyboard and hands the request code, the result and the current text to the target
 * ResultListener. The controller never pops itself, so the caller closes it with dismiss.
 */
package ru.midavel.controller

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.util2.animateYOnBottomInset
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.util.predicate.KeyboardUtils

class AlertDialogWithEditText(
        bundle: Bundle? = null
) : BaseController(bundle) {

    @BindView(R.id.dialog_content) lateinit var dialogContent: View
    @BindView(R.id.background) lateinit var background: View
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.message) lateinit var message: TextView
    @BindView(R.id.edit_text) lateinit var editTextView: EditText
    @BindView(R.id.positive_button_text) lateinit var positiveButton: TextView
    @BindView(R.id.negative_button_text) lateinit var negativeButton: TextView

    /**
     * First read in onViewBound; requireNotNull throws IllegalArgumentException when the args hold
     * no config under ARGS_KEY.
     */
    private val config: Config by lazy {
        requireNotNull(args.getParcelable<Config>(ARGS_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_with_edit_text, container, false)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The keyboard is shown only once the push transition has finished. The isInitialized
        // check covers the case where the view was never bound.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            if (::editTextView.isInitialized) {
                KeyboardUtils.showKeyboard(editTextView)
            }
        }
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.animateYOnBottomInset()
    }

    /**
     * Back is always consumed and reported as CANCELED; the dialog stays until the target
     * dismisses it.
     */
    override fun onBackPressed(): Boolean {
        sendResult(DialogResult.CANCELED)
        return true
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        title.text = config.title
        message.text = config.message
        // With maxTextLength 20, input is cut at 20 characters. When it is null, no filter is set.
        config.maxTextLength?.let {
            editTextView.filters = arrayOf(InputFilter.LengthFilter(it))
        }
        editTextView.hint = config.editTextHint
        editTextView.setText(config.enteredText)
        editTextView.requestFocus()

        // A button is visible only when its text is non-null; an empty string still shows it.
        positiveButton.visibility = if (config.positiveButtonText != null) View.VISIBLE else View.GONE
        negativeButton.visibility = if (config.negativeButtonText != null) View.VISIBLE else View.GONE

        config.positiveButtonText?.let { text ->
            positiveButton.text = text
            positiveButton.setOnClickListener { sendResult(DialogResult.POSITIVE_BUTTON_CLICKED) }
        }
        config.negativeButtonText?.let { text ->
            negativeButton.text = text
            negativeButton.setOnClickListener { sendResult(DialogResult.NEGATIVE_BUTTON_CLICKED) }
        }

        background.setOnClickListener {
            sendResult(DialogResult.CANCELED)
        }
    }

    private fun sendResult(dialogResult: DialogResult) {
        // The listener receives the EditText's current text for every result, CANCELED included.
        KeyboardUtils.hideKeyboard(activity)
        (targetController as? ResultListener)?.onResult(config.requestCode, dialogResult, editTextView.text)
    }

    companion object EditTextLauncher {
        val launcher get() = this

        private const val ARGS_KEY = "AlertDialogWithEditText"

        /**
         * The type bound makes sure at compile time that the target implements ResultListener. No
         * check for an existing dialog is made, so each call pushes a new controller under the
         * same tag.
         */
        fun <T> show(
                targetController: T,
                router: Router,
                config: Config
        ) where T : Controller, T : ResultListener {
            val controller = AlertDialogWithEditText()
            controller.args.putParcelable(ARGS_KEY, config)
            controller.setTargetController(targetController)
            val transaction = RouterTransaction.with(controller)
            // All instances share the tag ARGS_KEY, so dismiss finds a dialog without needing a
            // request code.
            transaction.tag(ARGS_KEY)
            transaction.fadeInAnimation(false)
            router.pushController(transaction)
        }

        /** Finds dialog in given router and removes it. */
        fun dismiss(router: Router) {
            val existingDialog = router.getControllerWithTag(ARGS_KEY)
            if (existingDialog != null) {
                router.popController(existingDialog)
            }
        }
    }

    /**
     * A null button text hides that button, and a null maxTextLength leaves input unlimited.
     */
    @Parcelize
    data class Config(
            val requestCode: Int,
            val title: String,
            val message: String,
            val editTextHint: String,
            val enteredText: String = "",
            val positiveButtonText: String?,
            val negativeButtonText: String?,
            val maxTextLength: Int? = null
    ) : Parcelable

    /**
     * Called on positive, negative, back and background taps, always with the current text.
     */
    interface ResultListener {
        fun onResult(requestCode: Int, result: DialogResult, text: CharSequence)
    }
}
