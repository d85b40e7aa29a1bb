package ru.midavel.repository.sync.table

import e.a.d0.d_2
import ru.midavel.data.Result
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableItems

interface TableSource {
    fun refresh()
    fun clear()
    /**
     * Consumers read loading, error and refreshing from Result, not only the value.
     */
    fun observeCells(): d_2<Result<TableItems>>

    /**
     * Returns null by default, so callers must treat role status as optional.
     */
    fun observeRoleStatus(): d_2<RoleStatus>? = null

    /**
     * Null by default, meaning no switching column applies.
     */
    val column: SwitchingColumn?
        get() = null

    /**
     * Does nothing by default; only sources that expose a column override it.
     */
    fun selectColumn(column: SwitchingColumn) {}
}
