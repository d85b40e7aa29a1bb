/*
 * Shows one project's consolidated customer payments in a list and lets the user open that
 * project's payments register. The caller builds it through create, which puts a Parcelable State
 * into the args bundle, and the constructor reads that State back. After inflation,
 * onPostViewInflate wires the back button, the register button, the titles and the adapter, then
 * selects the project in the presenter. The PaymentListView callbacks fill the list, show or hide
 * the progress container, or raise an error dialog. The dialog's button answer comes back through
 * onButtonClicked, which either closes the screen or asks the presenter to refresh.
 */
package ru.midavel.controller.consolidated_payments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.payment.CustomerPaymentsRegisterController
import ru.midavel.core.AppComponent
import ru.midavel.di.account.ConsolidatedPaymentsPresenter
import ru.midavel.presenter.progress.PaymentListView
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem
import ru.midavel.ui.list.payment.consolidation.PaymentsConsolidationAdapter
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding

class ConsolidatedCustomerPaymentsController
  : BaseController, PaymentListView, AlertDialogController.AlertDialogListener {

  private val state: State

  lateinit var presenter: ConsolidatedPaymentsPresenter

  lateinit var toolbar: Toolbar

  lateinit var recyclerView: RecyclerView

  lateinit var registerButton: View

  lateinit var title: TextView

  lateinit var subtitle: TextView

  lateinit var progressContainer: View

  private val adapter: PaymentsConsolidationAdapter = PaymentsConsolidationAdapter()

  constructor(bundle: Bundle? = null) : super(bundle) {
    // The State is required: if the args hold no State under STATE_KEY, construction throws, so
    // instances should come from create.
    this.state = args.getParcelable<State>(STATE_KEY)
      ?: throw IllegalArgumentException("Required value was null.")
  }

  protected override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_consolidated_customer_payments, container, false)
  }

  protected override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    toolbar.setNavigationOnClickListener { router.popCurrentController() }
    registerButton.setOnClickListener {
      // The register screen gets this project's name and its editable flag, and it opens with a
      // slide animation.
      router.pushController(RouterTransaction.with(CustomerPaymentsRegisterController.newInstance(
          state.projectName,
          state.arePaymentsEditable
      )).apply { slideAnimation() })
    }
    title.text = state.projectName
    subtitle.text = view.context.getString(R.string.consolidated_customer_payments_title)

    recyclerView.adapter = adapter

    // The project is selected only after the views, texts and adapter are set up.
    presenter.setSelectedIndex(state.projectId)
  }

  override fun onPostViewCreate(view: View) {
    toolbar.addSystemTopPadding()
    recyclerView.addSystemBottomPadding()
  }

  protected override fun injectComponent(controllerComponent: AppComponent) {
    super.injectComponent(controllerComponent)
    controllerComponent.inject(presenter)
  }

  override fun showPaymentList() {
    // Shows a generic error dialog with close and retry buttons. Its requestCode of -1 is what
    // onButtonClicked later uses to dismiss it.
    val params = AlertDialogController.DialogConfig(
        requestCode = -1,
        titleRes = R.string.error_title,
        messageRes = R.string.error_unknown,
        negativeRes = R.string.close,
        positiveRes = R.string.retry)
    AlertDialogController.show(this, router, params)
  }

  override fun showEmpty() {
    // showEmpty makes the progress container visible, and hideEmpty removes it from layout with
    // GONE.
    progressContainer.visibility = View.VISIBLE
  }

  override fun hideEmpty() {
    progressContainer.visibility = View.GONE
  }

  override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
    // The dialog is dismissed first, whatever the button. Then close pops this screen and retry
    // calls presenter.refresh. Any other button type only dismisses.
    AlertDialogController.dismiss(router, requestCode)
    when (whichButton) {
      AlertDialogController.ButtonType.NEGATIVE -> router.popController(this)
      AlertDialogController.ButtonType.POSITIVE -> presenter.refresh()
      else -> {
        // Do nothing
      }
    }
  }

  override fun showConsolidated(items: List<CustomerPaymentsConsolidationItem>) {
    // Hands the presenter's items to the adapter as the new list.
    adapter.submitList(items)
  }

  // Holds the screen's inputs in the args bundle: project id, project name and whether payments
  // may be edited.
  data class State(
      val projectId: Int,
      val projectName: String,
      val arePaymentsEditable: Boolean
  ) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them: int, string, then an int flag.
     * Changing one side without the other corrupts the State. A null name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        projectId = parcel.readInt(),
        projectName = parcel.readString()!!,
        arePaymentsEditable = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
      writeInt(projectId)
      writeString(projectName)
      // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats any nonzero
      // value as true.
      writeInt(if (arePaymentsEditable) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator under that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<State> {
      override fun createFromParcel(parcel: Parcel): State {
        return State(parcel)
      }

      override fun newArray(size: Int): Array<State?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object {

    const val STATE_KEY = "ConsolidatedCustomerPaymentsController"

    /**
     * Builds the controller with its State stored under STATE_KEY, which is the key the
     * constructor reads.
     */
    fun create(projectId: Int, projectName: String, arePaymentsEditable: Boolean) =
        ConsolidatedCustomerPaymentsController(bundleOf(STATE_KEY to State(
            projectId = projectId,
            projectName = projectName,
            arePaymentsEditable = arePaymentsEditable
        )))
  }
}
