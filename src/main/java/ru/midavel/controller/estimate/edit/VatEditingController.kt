/*
 * Lets the user pick a VAT mode from a spinner and sends the choice to the injected
 * BudgetVatPresenter. The presenter fills the spinner through showFooterItems and gets the user's
 * pick back in two ways: the listener writes each selection into the PositionedList it passed in,
 * and confirmSelectedVat hands the chosen VatMode to updateVatStatus. The check button and the
 * retry dialog's positive button both go through confirmSelectedVat. It reads the spinner's
 * position at that moment, so a retry sends whatever is selected then, not what failed before.
 */
package ru.midavel.controller.estimate.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogController.ButtonType
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.VatMode
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.estimate.edit.BudgetVatPresenter
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.VatStatusAdapter
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.estimate.view.FooterView

/**
 * Screen for choosing the estimate's VAT mode. The presenter drives it through FooterView:
 * clearFooter shows the progress dialog and showFooter dismisses it, hideFooter closes the
 * screen, and showFooterText shows a retry dialog.
 */
class VatEditingController(bundle: Bundle?= null)
    : EstimateBaseController(bundle), FooterView, AlertDialogController.ButtonListener {

    @Inject
    lateinit var vatEditingPresenter: BudgetVatPresenter

    @BindView(R.id.controller_vat_editing_spinner_vat_type)
    lateinit var vatSpinner: Spinner

    @BindView(R.id.controller_vat_editing_toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.controller_vat_editing_toolbar)
    lateinit var toolbar: View

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = inflater.inflate(R.layout.controller_vat_editing, container, false)

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        // This runs after super.showWork and reads vatEditingPresenter, so that lateinit field
        // must already be set by then, or Kotlin throws UninitializedPropertyAccessException.
        estimateComponent.inject(vatEditingPresenter)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.setText(R.string.vat_editing)
    }

    override fun clearFooter() {
        ProgressDialogController.show(this, router, true)
    }

    override fun showFooter() {
        ProgressDialogController.show(this, router, false)
    }

    override fun hideFooter() {
        close()
    }

    /**
     * The presenter supplies the message as the dialog body. Close only dismisses the dialog,
     * while Retry goes back through onButtonClicked and sends the current selection again.
     */
    override fun showFooterText(message: String) {
        val dialogConfig =
            AlertDialogController.DialogConfig(
                requestCode = DIALOG_REQUEST_CODE_RETRY,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
            )
        AlertDialogController.show(this, router, dialogConfig)
    }

    /**
     * Only the retry dialog's request code is handled, and dialogs with other codes are ignored.
     * That dialog is always dismissed first. Only POSITIVE resends, so a negative click leaves the
     * screen open with its selection unchanged.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: ButtonType) {
        when (requestCode) {
            DIALOG_REQUEST_CODE_RETRY -> {
                AlertDialogController.dismiss(router, requestCode)
                when (whichButton) {
                    ButtonType.POSITIVE -> confirmSelectedVat()
                    else -> Unit
                }
            }
        }
    }

    /**
     * When activity is null nothing is built and the spinner keeps its old adapter. Example: items
     * [A, B, C] with position 1 shows B; if the user then picks C, spinnerData.position becomes 2.
     */
    override fun showFooterItems(spinnerData: PositionedList<VatMode>) {
        activity
            ?.let { VatStatusAdapter(it, spinnerData.items) }
            ?.also {
                vatSpinner.adapter = it
                // The initial selection is applied before the listener is attached, and animate is
                // false.
                vatSpinner.setSelection(spinnerData.position, false)
                vatSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The PositionedList passed in is changed in place, so anything holding
                        // that same instance sees the user's latest choice.
                        spinnerData.position = position
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                }
            }
    }

    @OnClick(R.id.controller_vat_editing_button_close)
    fun onToolbarCloseButtonClick() {
        close()
    }

    @OnClick(R.id.controller_vat_editing_button_check)
    fun onToolbarCheckButtonClick() {
        confirmSelectedVat()
    }

    /**
     * The keyboard is hidden before the pop, while activity is still reachable from this
     * controller.
     */
    private fun close() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    /**
     * If no VatStatusAdapter has been set yet, or its vatStatuses is null, selectedVat is null and
     * the presenter is not called.
     */
    private fun confirmSelectedVat() {
        val selectedVat =
            when (val vatAdapter = vatSpinner.adapter) {
                is VatStatusAdapter -> vatAdapter.vatStatuses?.get(vatSpinner.selectedItemPosition)
                else -> null
            }
        selectedVat?.also { vatEditingPresenter.updateVatStatus(it) }
    }

    companion object {
        /**
         * Tags the retry dialog so onButtonClicked can tell its button clicks apart from those of
         * other dialogs.
         */
        private const val DIALOG_REQUEST_CODE_RETRY = 0x65
    }
}
