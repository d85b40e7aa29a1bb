/*
 * Shows an edit dialog where the user types an amount and sends it to the injected
 * EstimatePresenter as a Float. The positive button's enabled state follows a validator on the
 * text. The presenter answers through the PaymentDetailView methods: refreshDetail shows a success
 * toast and closes the dialog, setProgressShown toggles a progress dialog, and showPaymentId
 * toasts its message. onEstimateComponentReady fills the presenter's dependencies, so it has to
 * run before done() calls the presenter.
 */
package ru.midavel.controller.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.RxTextView.textChanges
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.di.account.EstimatePresenter
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.mapping.showToast
import ru.midavel.presenter.progress.PaymentDetailView
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.util.predicate.Predicate

class CustomerEstimatePaymentController @JvmOverloads constructor(
    args: Bundle? = null
) : EstimateController2(args), PaymentDetailView {

    @BindView(R.id.edit)
    lateinit var edit: TextView
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.message)
    lateinit var message: TextView
    @BindView(R.id.positive)
    lateinit var positiveButton: Button
    @BindView(R.id.negative)
    lateinit var negativeButton: Button
    @BindView(R.id.dialog_background)
    lateinit var dialogBackground: View
    @BindView(R.id.dialog_content)
    lateinit var dialogContent: View

    @Inject
    lateinit var addPaymentPresenter: EstimatePresenter

    /**
     * This only decides whether the positive button is enabled. It does not check that the text
     * parses as a number; done() does that separately.
     */
    private val validator: Predicate<String> = NotEmptyPredicate()

    /**
     * Passes the injected presenter to the component's inject so that the presenter's own fields
     * get filled.
     */
    override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
        estimateComponent.inject(addPaymentPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_edit_light, container, false)
    }

    fun close() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    fun done() {
        // toFloatOrNull accepts a dot decimal, so "12.5" becomes 12.5f. It returns null for "1,5"
        // or blank text, which puts an error on the field and skips the presenter.
        val float = edit.text.toString().toFloatOrNull()
        if (float == null) {
            edit.error = activity?.getString(R.string.error_must_be_a_number)
        } else {
            KeyboardUtils.hideKeyboard(activity)
            addPaymentPresenter.updateEstimate(float)
        }
    }

    override fun onPostViewCreate(view: View) {
        // Ties the dialog content's translation to the calculator keyboard for as long as the view
        // lives.
        CalculatorKeyboard.bindTranslation(dialogContent, dialogContent, untilDestroyView)
    }

    override fun onPostViewInflate(v: View) {
        CalculatorKeyboard.bindTextView(edit, true)
        edit.requestFocus()
        // textChanges emits the current text as soon as it is subscribed, so the button state is
        // set right away and then again on every edit. untilDestroyView disposes the subscription.
        textChanges(edit)
                .map(CharSequence::toString)
                .map(validator::test)
                .subscribe(positiveButton::setEnabled)
                .addTo(untilDestroyView)
    }

    @OnClick(R.id.negative)
    fun onNegativeClick() {
        close()
    }

    override fun refreshDetail() {
        activity?.showToast(R.string.payment_from_customer_successfully_created)
        close()
    }

    override fun setProgressShown(shown: Boolean) {
        ProgressDialogController.show(this, shown)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        title.setText(R.string.adding_payment)
        message.setText(R.string.enter_payment_amount)
        positiveButton.setText(R.string.ready)
        negativeButton.setText(R.string.cancel)
        // A clickable view consumes touches, so taps on the background do not reach the views
        // behind the dialog.
        dialogBackground.isClickable = true
    }

    override fun showPaymentId(message: String) {
        activity?.showToast(message)
    }

    companion object Factory {
        fun create(): CustomerEstimatePaymentController = CustomerEstimatePaymentController()
    }
}
