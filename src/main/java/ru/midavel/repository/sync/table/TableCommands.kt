/*
 * Declares selection, refresh and event streams for a table; two members have default bodies.
 */
package ru.midavel.repository.sync.table

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Completable
import ru.midavel.estimate.table.TableDialogInfo

interface TableCommands {
    fun reset()
    fun selectRow(id: Long?)
    fun getSelectedId(): Long?

    fun refresh()

    /**
     * By default inserts nothing and completes at once.
     */
    fun insertAll(data: List<Any>): Completable = Completable.complete()

    /**
     * By default throws IllegalStateException as soon as it is called, before any Completable
     * exists, unless overridden.
     */
    fun deletePosition(position: Long): Completable {
        error("${javaClass.simpleName} not supported delete position functionality")
    }

    fun observeEvents(): PublishSubject<Unit>

    fun observeItems(): Subject<TableDialogInfo>

}
