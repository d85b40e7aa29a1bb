/*
 * Declares a refreshable, clearable source of table cells wrapped in Result; role status and
 * column are optional and default to null.
 */
package ru.midavel.repository.sync.table

import io.reactivex.subjects.Subject
import ru.midavel.data.Result
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.Table as TableItems

interface TableSource {
    fun refresh()
    fun clear()
    fun observeCells(): Subject<Result<TableItems>>

    fun observeRoleStatus(): Subject<RoleStatus>? = null

    val column: SwitchingColumn?
        get() = null

    /**
     * The default ignores its argument, so column stays null unless both are overridden.
     */
    fun setColumn(column: SwitchingColumn) {}
}
