/*
 * Shows an estimate step's margins as a RecyclerView list, lets the user edit them, and sends the
 * result to ExtraChargePresenter. The presenter drives the screen through ProfileView callbacks.
 * showProfile fills the adapter, showProgress and hideProgressBar switch a progress dialog,
 * hideLoading closes the screen, and showMessage opens an error dialog. The toolbar check button
 * and the dialog's retry button both run submitMargins, which reads the current adapter items back
 * into screen data. The adapter items are the only state that showProfile and submitMargins share.
 */
package ru.midavel.controller.estimate.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.data.mapping.isZero
import ru.midavel.d.e.p.estimate.margin.MarginItem
import ru.midavel.d.e.p.estimate.margin.EstimateStepMarginScreenData as MarginScreenData
import ru.midavel.estimate.edit.ExtraChargePresenter
import ru.midavel.estimate.view.ProfileView
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimate.adapter.MarginHolderFactory
import ru.midavel.ui.margin.AddPositionItem
import ru.midavel.ui.margin.ForWorkItem
import ru.midavel.ui.margin.NewPositionItem
import ru.midavel.ui.margin.SubheaderItem
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.addSystemTopPadding

class EstimateStepMarginEditingController(bundle: Bundle? = null) : EstimateBaseController(bundle), ProfileView,
        AlertDialogController.AlertDialogListener{

    companion object Factory {
        fun create(): EstimateStepMarginEditingController {
            return EstimateStepMarginEditingController()
        }
    }

    /**
     * Filled by injectComponent through the EstimateComponent.
     */
    @RequiredPresenter
    lateinit var editingPresenter: ExtraChargePresenter

    /**
     * Lives as long as the controller. showProfile replaces its items and submitMargins reads them
     * back.
     */
    private val editingAdapter = MarginHolderFactory()

    @BindView(R.id.toolbarCustomView)
    lateinit var toolbar: View

    @BindView(R.id.tvToolbarTitle)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * The keyboard is hidden through this controller's view before the controller is popped.
     */
    private fun close() {
        KeyboardUtils.hideKeyboard(requireView())
        router.popController(this)
    }

    private fun submitMargins(){
        val laborMargin: BigDecimal
        val materialsMargin: BigDecimal
        val shippingMargin: BigDecimal
        val machineryMargin: BigDecimal

        var workTemp: ForWorkItem? = null
        val marginsTemp: List<NewPositionItem>
        // A single pass keeps the last ForWorkItem seen and keeps only positions with a non-empty
        // name and a non-zero value. Subheaders, AddPositionItem and positions such as ("", 5) or
        // ("Tiles", 0) are dropped.
        marginsTemp = editingAdapter.items.mapNotNull {
            if (it is ForWorkItem) {
               workTemp = it
                null
            } else if (it is NewPositionItem && !it.name.isEmpty() && !it.value.isZero()) {
                it
            } else {
                null
            }
        }

        val workItem = workTemp
        if (workItem != null) {
            laborMargin = workItem.labor
            materialsMargin = workItem.material
            shippingMargin = workItem.shipping
            machineryMargin = workItem.machinery
        } else {
            // Precondition: the items must hold a ForWorkItem. showProfile always adds one, so
            // submitting before showProfile has run ends here.
            throw IllegalStateException("workItem not found in editingAdapter items")
        }

        val screenData = MarginScreenData(
                marginForLabor = laborMargin,
                marginForMaterial = materialsMargin,
                marginForShipping = shippingMargin,
                marginForMachinery = machineryMargin,
                marginItems = marginsTemp.map {
                    // The position's value becomes the item's percent.
                    MarginItem(percent = it.value, name = it.name)
                }
        )

        KeyboardUtils.hideKeyboard(requireView())
        // The presenter answers through showProgress, hideLoading or showMessage.
        editingPresenter.updateScreenData(screenData)
    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        estimateComponent.inject(editingPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_estimate_step_margin_editing, container, false)
    }

    override fun onDestroyView(view: View) {
        // The adapter outlives the view, so it is detached here and attached again in
        // onPostViewInflate.
        recyclerView.adapter = null
        super.onDestroyView(view)
    }

    override fun onBeforeViewDestroyed(view: View) {
        CalculatorKeyboard.hide()
        super.onBeforeViewDestroyed(view)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        // The padding binding is limited to the current view's lifetime.
        CalculatorKeyboard.bindBottomPadding(recyclerView, untilDestroyView)
    }

    override fun showProgress() {
        ProgressDialogController.show(
                this,
                router,
                true
        )
    }

    override fun onPostViewInflate(v: View) {
        toolbarTitle.setText(R.string.margin_editing_screen_toolbar_title)
        recyclerView.adapter = editingAdapter
        recyclerView.layoutManager = LinearLayoutManager(v.context)
    }

    @OnClick(R.id.toolbarCheckButton)
    fun onToolbarCheckButtonClick(){
        submitMargins()
    }

    @OnClick(R.id.toolbarCloseButton)
    fun onToolbarCloseButtonClick(){
        close()
    }

    /**
     * The presenter calls this when its work is done, and it closes the screen.
     */
    override fun hideLoading() {
        close()
    }

    override fun showProfile(screenData: MarginScreenData) {
        val allItems = mutableListOf<AdapterItem>()

        allItems.add(SubheaderItem(R.string.margin_editing_screen_subheader_1_text))
        allItems.add(
                ForWorkItem(
                        screenData.laborMargin,
                        screenData.materialMargin,
                        screenData.shippingMargin,
                        screenData.machineryMargin
                )
        )

        allItems.add(
                SubheaderItem(R.string.margin_editing_screen_subheader_2_text)
        )

        // With no saved positions, AddPositionItem directly follows the second subheader.
        if (screenData.marginItems.isNotEmpty()) {
            allItems.addAll(
                    screenData.marginItems.map {
                        NewPositionItem(it.name, it.percent)
                    }
            )
        }

        allItems.add(AddPositionItem)

        // The whole item list is replaced, which drops any unsaved edits in the adapter.
        editingAdapter.items = allItems
    }

    override fun hideProgressBar() {
        // Uses the same call as showProgress, with false as the flag.
        ProgressDialogController.show(
                this,
                router,
                false
        )
    }

    /**
     * Request code 1 is the one onConfirmed dismisses.
     */
    override fun showMessage(message: String) {
        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        titleRes = R.string.default_error_text,
                        message = message,
                        requestCode = 1,
                        positiveRes =  R.string.retry,
                        negativeRes = R.string.close
            )
        )
    }

    override fun onConfirmed() {
        AlertDialogController.dismiss(
                router,
                1
        )
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // The presenter's viewState is notified first, whichever button was pressed. After that
        // only the positive (retry) button resubmits the items that are on screen now.
        editingPresenter.viewState.onConfirmed()
        when (whichButton) {
            AlertDialogController.ButtonType.POSITIVE -> {
                submitMargins()
            }
            else -> {
            }
        }
    }
}
