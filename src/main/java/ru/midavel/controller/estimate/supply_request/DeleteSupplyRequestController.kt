/*
 * Shows a confirmation dialog for deleting one supply request, or an error dialog when something
 * fails. The request's GUID comes from the arguments bundle built by newInstance. It is handed to
 * the presenter once the estimate component arrives in showWork. The presenter drives the flow
 * through the CaptionView callbacks: hideCaption opens the confirmation and showCaption opens the
 * error. Every way out of a dialog ends in close, which pops this controller from its router.
 */
package ru.midavel.controller.estimate.supply_request

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.presenter.estimate3.SupplyRequestPresenter
import ru.midavel.presenter2.CaptionView

class DeleteSupplyRequestController(bundle: Bundle? = null) : EstimateBaseController(bundle),
    CaptionView {

    @InjectPresenter
    lateinit var presenter: SupplyRequestPresenter
    /**
     * Read at construction, so a bundle without the GUID_KEY string fails at once rather than
     * later in the presenter.
     */
    private val guid = requireNotNull(args.getString("GUID_KEY"))
    private var alertDialog: AlertDialog? = null

    override fun showCaption(message: String) {
        val activity = activity ?: return
        alertDialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.error_title))
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { close() }
            .show()
    }

    override fun hideCaption() {
        val activity = activity ?: return
        alertDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.supply_request_delete_confirmation_dialog_message)
            .setPositiveButton(R.string.delete) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // The dialog is dismissed first, and this presenter call is the only action the
                // positive button triggers.
                presenter.loadSupplyByGuid()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> close() }
            .setOnCancelListener { close() }
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_supply_request_delete, container, false)
    }

    override fun close() {
        router.popController(this)
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        estimateComponent.inject(presenter)
        presenter.guid = guid
    }

    override fun onDestroyView(view: View) {
        // Dismissing here keeps a dialog from outliving the view. For the error dialog this also
        // fires its dismiss listener, which calls close.
        alertDialog?.dismiss()
        super.onDestroyView(view)
    }

    override fun onBeforeViewDestroyed(view: View) {
        super.onBeforeViewDestroyed(view)
        close()
    }

    companion object {

        fun newInstance(guid: String): DeleteSupplyRequestController {
            return DeleteSupplyRequestController(bundleOf("GUID_KEY" to guid))
        }
    }
}
