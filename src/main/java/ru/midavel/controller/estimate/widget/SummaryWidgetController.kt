/*
 * Shows an estimate's budget summary as a table that BudgetEstimatePresenter fills through
 * setRows. injectComponent runs the base injection before injecting the presenter. onBeforeDestroy
 * calls the presenter's onDestroy after the base cleanup.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.customer.widget.BudgetEstimatePresenter
import ru.midavel.presenter.events.TableView
import ru.midavel.ui.widget.table.TableCompositeView
import ru.midavel.ui.widget.table.cell.TableData

class SummaryWidgetController(bundle: Bundle? = null) : EstimateBaseController(bundle), TableView {

    @BindView(R.id.tableCompositeView)
    lateinit var tableCompositeView: TableCompositeView

    @Inject
    lateinit var widgetPresenter: BudgetEstimatePresenter

    companion object {

        /**
         * Passes an empty bundle, so the controller carries no arguments.
         */
        fun create() = SummaryWidgetController(Bundle())
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        widgetPresenter.onDestroy()
    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)
        estimateComponent.inject(widgetPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_widget_summary, container, false)

    /**
     * Each call passes the presenter's complete TableData straight to the table view.
     */
    override fun setRows(tableData: TableData) {
        tableCompositeView.bindTableData(tableData)
    }

}
