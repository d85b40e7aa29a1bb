/*
 * Shows a dialog with two text fields as a Conductor controller pushed on a router. The FACTORY
 * companion packs a DialogArgs into the argument bundle and sets the caller as target controller.
 * onPostViewInflate then fills and hides views from those args. Each button tap, background tap or
 * back press sends the result and both field texts to the target, but only if the target
 * implements DialogResultListener. Removal is separate: dismiss finds the dialog by its tag and
 * pops it.
 */
package ru.midavel.controller

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.textfield.TextInputLayout
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.util2.animateYOnBottomInset
import ru.midavel.util2.setOnRippleClickListener as onClick

class TwoEditTextDialogController(bundle: Bundle? = null) : BaseController(bundle) {
    /**
     * Read while the controller is being constructed, so building one without DialogArgs under
     * DIALOG_ARGS_KEY throws. Creating it through newInstance or show guarantees the args are
     * present.
     */
    private val dialogArgs = args.getParcelable<DialogArgs>(DIALOG_ARGS_KEY)!!

    lateinit var firstEditText: TextView
    lateinit var secondEditText: TextView
    lateinit var title: TextView
    lateinit var message: TextView
    lateinit var positiveButton: TextView
    lateinit var negativeButton: TextView
    lateinit var firstInputLayout: TextInputLayout
    lateinit var secondInputLayout: TextInputLayout
    lateinit var dialogContent: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_two_edit_text, container, false)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        title.setText(dialogArgs.title)
        if (dialogArgs.message != null) {
            message.setText(dialogArgs.message!!)
        } else {
            message.visibility = View.GONE
        }
        // A hint of -1 means no hint and leaves the layout's own hint. Any other value is used as
        // a string resource id.
        if (dialogArgs.firstHint != -1) {
            firstInputLayout.hint = activity?.getString(dialogArgs.firstHint)
        }
        if (dialogArgs.secondHint != -1) {
            secondInputLayout.hint = activity?.getString(dialogArgs.secondHint)
        }
        if (dialogArgs.positiveText != null) {
            positiveButton.setText(dialogArgs.positiveText!!)
        } else {
            positiveButton.visibility = View.GONE
        }
        if (dialogArgs.negativeText != null) {
            negativeButton.setText(dialogArgs.negativeText!!)
        } else {
            negativeButton.visibility = View.GONE
        }

        negativeButton.onClick {
            notifyResult(DialogResult.NEGATIVE_BUTTON_CLICKED)
        }

        positiveButton.onClick {
            notifyResult(DialogResult.POSITIVE_BUTTON_CLICKED)
        }

        // Tapping the root view, outside the dialog body, counts as cancelling.
        v.onClick {
            notifyResult(DialogResult.CANCELED)
        }

        // Consume clicks on the dialog body so they don't reach the cancelling background
        dialogContent.setOnClickListener(NoOpClickListener)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        // Runs only on pop changes, such as this dialog being removed. The keyboard opened for the
        // fields is closed then, not when another controller is pushed.
        if (!changeType.isPush) {
            hideKeyboard(activity)
        }
    }

    /**
     * If the target controller is missing or does not implement the listener, the result is
     * dropped silently. This method does not close the dialog; the listener or dismiss must do
     * that.
     */
    private fun notifyResult(result: DialogResult) {
        val listener = targetController as? DialogResultListener
        listener?.onDialogResult(result, firstEditText.text.toString(), secondEditText.text.toString())
    }

    /**
     * Returning true stops the router from popping the dialog on back. Back becomes a CANCELED
     * result instead.
     */
    override fun onBackPressed(): Boolean {
        notifyResult(DialogResult.CANCELED)
        return true
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.animateYOnBottomInset()
    }

    /**
     * Every value is a string resource id. A null message or button text hides that view, while
     * the hints use -1 for none.
     */
    class DialogArgs(val title: Int, val message: Int?, val positiveText: Int?, val negativeText: Int?, val firstHint: Int, val secondHint: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)

            // Each nullable field is written as flag 1 followed by its value, or as a lone 0. For
            // example, message null and positiveText set writes title, 0, 1, positiveText, then
            // the negative flag and both hints.
            if (message != null) {
                parcel.writeInt(1)
                parcel.writeInt(message)
            } else {
                parcel.writeInt(0)
            }

            if (positiveText != null) {
                parcel.writeInt(1)
                parcel.writeInt(positiveText)
            } else {
                parcel.writeInt(0)
            }

            if (negativeText != null) {
                parcel.writeInt(1)
                parcel.writeInt(negativeText)
            } else {
                parcel.writeInt(0)
            }

            parcel.writeInt(firstHint)
            parcel.writeInt(secondHint)
        }

        open class DialogArgsCreator : Parcelable.Creator<DialogArgs> {
            /**
             * Kotlin evaluates arguments left to right, so the reads follow the write order
             * exactly: each flag first, then its value only when the flag is non-zero.
             */
            override fun createFromParcel(parcel: Parcel) =
                    DialogArgs(parcel.readInt(),
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                            parcel.readInt(),
                            parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<DialogArgs?>(size)
        }

        /**
         * A companion named CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild a Parcelable.
         */
        companion object CREATOR : DialogArgsCreator()
    }

    interface DialogResultListener {
        fun onDialogResult(result: DialogResult, first: String, second: String)
    }

    companion object FACTORY {
        /**
         * The tag lets dismiss find this dialog later. The target controller is the one that
         * receives results through notifyResult.
         */
        fun <T : Controller> show(targetController: T, router: Router, config: DialogArgs) {
            val controller: Controller = newInstance(config)
            controller.targetController = targetController
            val transaction = RouterTransaction.with(controller)
            transaction.tag(TAG)
            transaction.fadeInAnimation(false)
            router.pushController(transaction)
        }

        /**
         * Does nothing when no controller with TAG is on the router.
         */
        fun dismiss(router: Router) {
            val controller = router.getControllerWithTag(TAG)

            if (controller != null) {
                router.popController(controller)
            }
        }

        fun newInstance(config: DialogArgs) = TwoEditTextDialogController(bundleOf(DIALOG_ARGS_KEY to config))

        const val TAG = "TwoEditTextDialogController"

        private const val DIALOG_ARGS_KEY = "TwoEditTextDialogController.args_key"
    }
}
