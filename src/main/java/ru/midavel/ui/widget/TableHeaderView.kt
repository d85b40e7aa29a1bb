/*
 * Table header with a title column and a third column that is either a fixed label or a spinner of
 * switchable columns, plus a replaceable row of action buttons. setModel chooses between the label
 * and the spinner and keeps the model, and the spinner reports picks to columnsSelectedListener.
 * selectColumn moves the spinner without going through the model. The model and the adding flag
 * are written to a Bundle on save and reapplied through the same setters on restore. The button
 * setters look their buttons up inside buttonsContainer, so they attach to whatever
 * setHeaderButtons last inflated.
 */
package ru.midavel.ui.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import ru.midavel.R
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.mapping.setGone
import ru.midavel.ui.provider.TableHeaderModel

class TableHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.second_column_text) lateinit var secondColumnText: TextView

    @BindView(R.id.third_column_text) lateinit var thirdColumnText: TextView

    @BindView(R.id.third_column_spinner) lateinit var thirdColumnSpinner: Spinner

    @BindView(R.id.buttons_container) lateinit var buttonsContainer: ViewGroup

    @BindView(R.id.position_number_symbol) lateinit var positionNumberSymbol: View

    private var spinnerAdapter: ColumnSpinnerAdapter? = null
    /**
     * Stays null until setSupportAdding runs; while it is null, nothing is saved for it.
     */
    private var supportAdding: Boolean? = null
    /**
     * Kept only for state saving and for switchingColumns.
     */
    private var model: TableHeaderModel? = null

    val switchingColumns: List<SwitchingColumn>?
        get() = model?.switchingColumns

    var columnsSelectedListener: ColumnsSelectedListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_table_header, this, true)
        ButterKnife.bind(this, view)
    }

    private fun setSpinner(switchingColumns: List<SwitchingColumn>) {
        thirdColumnSpinner.setGone(false)
        thirdColumnText.setGone(true)
        // Each call builds a new adapter, which replaces the previous one together with its items.
        spinnerAdapter = ColumnSpinnerAdapter(thirdColumnSpinner.context, R.layout.item_spinner).also {
            thirdColumnSpinner.adapter = it
        }
        spinnerAdapter?.setItems(switchingColumns)
        // Position 0 is selected before the listener is attached.
        thirdColumnSpinner.setSelection(0)
        thirdColumnSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the adapter's own list; if there are no items or no
                // listener, the pick is dropped.
                spinnerAdapter?.items?.get(position)?.let { columnsSelectedListener?.onColumnSelected(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onRestoreInstanceState(s: Parcelable) {
        s as Bundle
        // A bundle without the super state fails here with IllegalArgumentException.
        val superState = requireNotNull(s.getParcelable<Parcelable>("state_super"))
        super.onRestoreInstanceState(superState)
        // setModel also stores the model; a missing entry yields null and leaves the columns as
        // they were.
        model = (s.getSerializable("state_model") as TableHeaderModel?).also {
            it?.let { setModel(it) }
        }
        // getBoolean returns false for a missing key, so a header whose flag was never set is
        // restored as not supporting adding, with the buttons hidden.
        supportAdding = s.getBoolean("state_support_additing").also {
            setSupportAdding(it)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        // These keys must match the ones read in onRestoreInstanceState.
        model?.let { bundle.putSerializable("state_model", it) }
        supportAdding?.let { bundle.putBoolean("state_support_additing", it) }
        bundle.putParcelable("state_super", superState)
        return bundle
    }

    fun setModel(model: TableHeaderModel) {
        // This also runs on restore, and each branch sets the visibility of both the spinner and
        // the label, so a model switch leaves no stale column shown.
        secondColumnText.setText(model.titleResId)
        if (model.hasSwitchingColumns()) {
            setSpinner(model.switchingColumns)
        } else {
            setThirdColumnText(model.valueColumnResId)
        }
        positionNumberSymbol.visibility = if (model.isShowPositionNumberSymbol) View.VISIBLE else View.GONE

        this.model = model
    }

    fun setOnAddButtonClickListener(listener: (View) -> Unit) {
        // This requires the current buttons layout to contain add_button; the directory and margin
        // setters skip silently when their button is missing.
        buttonsContainer.findViewById<View>(R.id.add_button).setOnClickListener(ClickListenerAdapter(listener))
    }

    fun setOnDirectoryButtonClickListener(listener: (View) -> Unit) {
        buttonsContainer.findViewById<View>(R.id.directory_button)?.setOnClickListener(ClickListenerAdapter(listener))
    }

    fun setOnMarginButtonClickListener(listener: (View) -> Unit) {
        buttonsContainer.findViewById<View>(R.id.margin_button)?.setOnClickListener(ClickListenerAdapter(listener))
    }

    fun setSupportAdding(supportAdding: Boolean) {
        // In adding mode the buttons replace the title; otherwise the title shows and the buttons
        // are hidden.
        buttonsContainer.setGone(!supportAdding)
        secondColumnText.setGone(supportAdding)
        this.supportAdding = supportAdding
    }

    private fun setThirdColumnText(resId: Int) {
        thirdColumnSpinner.setGone(true)
        thirdColumnText.setGone(false)
        thirdColumnText.setText(resId)
    }

    fun setHeaderButtons(headerButtonsType: HeaderButtonsType) {
        // The old buttons are removed together with their click listeners, so the listener setters
        // must be called again afterwards.
        buttonsContainer.removeAllViews()

        when (headerButtonsType) {
            HeaderButtonsType.ADD_BUTTON -> R.layout.view_table_header_add_button
            HeaderButtonsType.ADD_ICON_BUTTON -> R.layout.view_table_header_add_icon_button
            HeaderButtonsType.BUDGET_ESTIMATE_BUTTONS -> R.layout.view_table_header_budget_estimate_buttons
        }.also { LayoutInflater.from(context).inflate(it, buttonsContainer, true) }
    }

    fun selectColumn(column: SwitchingColumn) {
        // The column is matched by equals against the adapter's items. If the column is unknown,
        // or no spinner was set up, the selection is left as it is.
        val columnPosition = spinnerAdapter?.items?.indexOf(column) ?: -1
        if (columnPosition >= 0) {
            thirdColumnSpinner.setSelection(columnPosition)
        }
    }

    enum class HeaderButtonsType {
        ADD_BUTTON,
        ADD_ICON_BUTTON,
        BUDGET_ESTIMATE_BUTTONS
    }
}

/**
 * Private wrappers read only by setModel.
 */
private fun TableHeaderModel.hasSwitchingColumns() = hasSwitchingColumns

private val TableHeaderModel.isShowPositionNumberSymbol: Boolean
    get() = showPositionNumberSymbol
