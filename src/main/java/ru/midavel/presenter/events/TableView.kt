/*
 * View contract that receives all table rows as one TableData value.
 */
package ru.midavel.presenter.events

import ru.midavel.controller.base.BaseView
import ru.midavel.ui.widget.table.cell.TableData

interface TableView : BaseView {
	fun setRows(rows: TableData)
}
