/*
 * Renders a TableData as a grid of views, sharing one inflated layout with an error message view
 * that binding hides. bindTableData clears the GridLayout, sets its column count from the first
 * row, and passes each cell to addCell row by row. GridLayout places the views left to right and
 * starts a new row after every columnCount views. addCell turns each Cell into a Space or an
 * inflated TextView. The first column wraps its content, and the other columns share the leftover
 * width by weight.
 */
package ru.midavel.ui.widget.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.mapping.getColorInt
import ru.midavel.ui.widget.table.cell.ColumnNameCell
import ru.midavel.ui.widget.table.cell.Cell
import ru.midavel.ui.widget.table.cell.SpacerCell
import ru.midavel.ui.widget.table.cell.SummaryCell
import ru.midavel.ui.widget.table.cell.TableData
import ru.midavel.ui.widget.table.cell.TextCell
import ru.midavel.ui.widget.table.cell.TotalCell
import ru.midavel.ui.widget.table.cell.TotalLabelCell

class TableCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.table_view) lateinit var tableView: GridLayout
    @BindView(R.id.error_message_view) lateinit var errorMessageView: TextView

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up table_view and
     * error_message_view among the inflated children; reading either lateinit field before this
     * throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_table_composite, this, true)
        ButterKnife.bind(this)
    }

    /**
     * Calling this again replaces every earlier cell; rows are placed in list order and cells in
     * row order.
     */
    fun bindTableData(tableData: TableData) {
        tableView.removeAllViews()

        errorMessageView.visibility = View.GONE
        tableView.visibility = View.VISIBLE

        // The column count comes only from the first row, so an empty row list makes first()
        // throw; a row of another size shifts later cells, e.g. with 3 columns a 4-cell row pushes
        // its last cell onto the next line.
        val columnsCount = tableData.rows.first().cells.size

        tableView.columnCount = columnsCount
        for (row in tableData.rows) {
            // Index 0 marks the label column, which gets a wrap-content width instead of a
            // weighted share.
            row.cells.forEachIndexed { index, cell ->
                addCell(tableView, index == 0, cell)
            }
        }
    }

    private fun addCell(layout: GridLayout, isFirst: Boolean, cell: Cell) {
        // This when is exhaustive over the sealed Cell, so any new Cell subclass needs a branch
        // here.
        val view = when (cell) {
            is SpacerCell -> Space(context)
            is ColumnNameCell -> inflateTextRes(
                layout,
                cell.textRes,
                R.layout.view_summary_column_name,
                cell.colorRes
            )
            is SummaryCell -> inflateTextRes(layout, cell.textRes, R.layout.view_summary_cell)
                .apply { setTextColor(context.getColorInt(cell.colorRes)) }
            is TextCell -> inflateText(layout, cell.text, R.layout.view_summary_cell, cell.colorRes)
            is TotalCell -> inflateTextRes(layout, cell.textRes, R.layout.view_summary_total)
            is TotalLabelCell -> inflateText(layout, cell.text, R.layout.view_summary_total)
        }

        val layoutSpec = GridLayout.LayoutParams().apply {
            // -2 is WRAP_CONTENT, so each grid row is as tall as its tallest cell.
            height = -2
            if (isFirst) {
                width = -2
                // Int.MIN_VALUE equals GridLayout.UNDEFINED, so GridLayout puts the view in the
                // next free column.
                columnSpec = GridLayout.spec(Int.MIN_VALUE)
            } else {
                // Width 0 plus a weight sizes the column from its share of leftover width; a bold
                // TextCell gets 1.2 against 1.0, so 220 px spare splits 120 and 100.
                width = 0
                columnSpec = GridLayout.spec(
                    Int.MIN_VALUE, GridLayout.FILL, if ((cell is TextCell) && cell.bold) 1.2f else 1.0f
                )
            }
        }
        tableView.addView(view, layoutSpec)
    }

    private fun inflateTextRes(
        layout: GridLayout,
        @StringRes textRes: Int,
        @LayoutRes layoutRes: Int,
        @ColorRes colorRes: Int = -1
    ): TextView {
        val inflater = LayoutInflater.from(layout.context)
        // The parent is passed only so the layout's XML params resolve; the view is not attached
        // here because addCell adds it with its own GridLayout params.
        val returnedView = inflater.inflate(layoutRes, tableView, false) as TextView

        // -1 is the sentinel for no override, which keeps the text color set in the layout file.
        if (colorRes != -1) {
            returnedView.setTextColor(ContextCompat.getColor(layout.context, colorRes))
        }

        returnedView.setText(textRes)
        return returnedView
    }

    private fun inflateText(
        layout: GridLayout,
        text: String,
        @LayoutRes layoutRes: Int,
        @ColorRes colorRes: Int = -1
    ): TextView {
        val inflater = LayoutInflater.from(layout.context)
        val returnedView = inflater.inflate(layoutRes, tableView, false) as TextView

        if (colorRes != -1) {
            returnedView.setTextColor(ContextCompat.getColor(context, colorRes))
        }

        returnedView.text = text
        return returnedView
    }
}
