/*
 * Shows the customer's estimate action buttons. It reacts to the presenter through the PaymentView
 * callbacks. Arguments decide which buttons are visible. Approve asks the presenter to update the
 * estimate status. Save in PDF first requests storage write permission and then asks the presenter
 * to load project estimates. Progress dialogs and error alerts are shown on the header router of
 * the enclosing estimate container. When no container is found, those calls do nothing. The error
 * alert's buttons come back through onButtonClicked, which dismisses the alert and retries the
 * status update on the positive button.
 */
package ru.midavel.controller.estimate.widget

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import butterknife.BindView
import butterknife.OnClick
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.widget.actions.AvailableCustomerActions
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.customer.widget.CustomerWidgetPresenter
import ru.midavel.mapping.sendFile
import ru.midavel.mapping.setGone
import ru.midavel.mapping.showLongToast
import ru.midavel.mapping.showShortToast
import ru.midavel.presenter.events.PaymentView
import ru.midavel.util2.AnalyticsLogger.logEvent

class CustomerWidgetActionsController(args: Bundle? = null) : EstimateBaseController(args), PaymentView,
    AlertDialogController.AlertDialogListener {

  @Inject lateinit var presenter: CustomerWidgetPresenter

  @BindView(R.id.approveEstimateBtn) lateinit var approveEstimateBtn: Button
  @BindView(R.id.saveInPdfBtn) lateinit var saveInPdfBtn: Button

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_widget_customer_actions, container, false)
  }

  override fun onPostViewInflate(v: View) {
    // When the argument is missing or of another type, the cast yields null and both buttons keep
    // the visibility set in the layout.
    val availableActions = args[ARG_AVAILABLE_ACTIONS] as? AvailableCustomerActions
    availableActions?.let {
      // A false flag hides its button, and a true flag shows it.
      saveInPdfBtn.setGone(!it.downloadPdf)
      approveEstimateBtn.setGone(!it.sendToAgreement)
    }
  }

  override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
    super.onEstimateComponentReady(estimateComponent)
    // The super call runs first. Then the component fills the presenter's own injected fields.
    estimateComponent.inject(presenter)
  }

  @OnClick(R.id.approveEstimateBtn) fun onApproveButtonClick() {
    logEvent("Customer Section Approved")
    presenter.updateEstimateStatus()
  }

  @OnClick(R.id.saveInPdfBtn) fun onSaveAsPdfClick() {
    activity?.let {
      // A failing permission stream is handled the same way as a refusal.
      RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(this::onPermissionResult) { onPermissionResult(false) }
    }
  }

  private fun onPermissionResult(isGranted: Boolean) {
    if(isGranted) {
      presenter.loadProjectEstimates()
    } else {
      activity?.showLongToast(R.string.save_in_pdf_no_permission)
    }
  }

  /**
   * Uses the same progress dialog call as showProgress with false, so the dialog is toggled off on
   * the header router.
   */
  override fun hideProgressBar() {
    findEstimateContainer()?.header?.let {
      ProgressDialogController.show(this, it, false)
    }
  }

  override fun showProgress() {
    findEstimateContainer()?.header?.let {
      ProgressDialogController.show(this, it, true)
    }

  }

  override fun showLoading() {
    activity?.showShortToast(R.string.save_in_pdf_started)
  }

  override fun hideLoading() {
    activity?.showShortToast(R.string.save_in_pdf_error)
  }

  /**
   * The received string is treated as a file URI and handed to sendFile with the Excel MIME type.
   */
  override fun showTitle(downloadedFileUri: String) {
    val activity = this.activity
    if(activity != null) {
      activity.sendFile(downloadedFileUri, "application/vnd.ms-excel")
    }
  }

  /**
   * The alert carries REQUEST_CODE so its button clicks can be matched in onButtonClicked.
   */
  override fun showMessage(message: String) {
    findEstimateContainer()?.header?.let { router ->
      val config = AlertDialogController.DialogConfig(requestCode = REQUEST_CODE,
          titleRes = R.string.default_error_text, positiveRes = R.string.retry, negativeRes = R.string.close,
          message = message)
      AlertDialogController.launcher.show(this, router, config)
    }
  }

  override fun onConfirmed() {
    val router = findEstimateContainer()?.header ?: return
    AlertDialogController.launcher.dismiss(router, REQUEST_CODE)
  }

  /**
   * Clicks with another request code are ignored. For matching clicks, the view state's
   * onConfirmed runs first, then only POSITIVE retries the status update. NEGATIVE does nothing
   * further.
   */
  override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
    if (requestCode == REQUEST_CODE) {
      presenter.viewState.onConfirmed()
      when(whichButton) {
        AlertDialogController.ButtonType.POSITIVE ->  presenter.updateEstimateStatus()
        else -> {}
      }
    }
  }

  companion object {

    /**
     * Stores the actions as a Parcelable under ARG_AVAILABLE_ACTIONS, which onPostViewInflate
     * reads back.
     */
    fun create(availableCustomerActions: AvailableCustomerActions): CustomerWidgetActionsController {
      val bundle = Bundle()
      bundle.putParcelable(ARG_AVAILABLE_ACTIONS, availableCustomerActions)
      return CustomerWidgetActionsController(bundle)
    }
  }
}

private const val ARG_AVAILABLE_ACTIONS = "ARG_AVAILABLE_ACTIONS"
/**
 * Used to show, dismiss and match clicks of this controller's error alert.
 */
private const val REQUEST_CODE = 1
