/*
 * Gives screens an EstimateRepository view of the budget estimate: its positions sheet as a stream
 * or a single value, plus Completable edits that go straight to the repository. observePositions
 * keeps only estimate states, passes each estimate id to onEstimateChanged and maps the estimate
 * to its sheet. Several public methods are aliases of one another (create, update, deleteRow,
 * deleteItem, saveItem), so more than one name reaches the same repository call. The facade holds
 * no state of its own.
 */
package ru.midavel.presentation.screen.component

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.midavel.estimate.ResourceKind
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.estimate.sheet
import java.math.BigDecimal

/**
 * Stateless wrapper whose only dependency is the repository passed in.
 */
class BudgetEstimateFacade(
    private val budgetEstimateInteractor: EstimateRepository
) {

    /**
     * Each subscription starts its own chain on the repository state. getEstimateTable and
     * estimateTableObservable both build on this method.
     */
    fun observePositions(): Observable<EstimateSheet> {
        return budgetEstimateInteractor.observeState()
            .filterEstimates()
            .doOnNext {
                onEstimateChanged(it.estimate.id)
            }
            .map { it.positionsTable }
    }

    /**
     * Passes all seven values through in the same order; note may be null.
     */
    fun addPosition(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        extraCharge: BigDecimal,
        note: String?
    ): Completable {
        return budgetEstimateInteractor.addPosition(
            name,
            unit,
            amount,
            price,
            type,
            extraCharge,
            note
        )
    }

    /**
     * Eight-argument update of an existing row. It is distinct from the four-argument
     * updatePosition that saveItem and the helper below use, which sets only name, unit and
     * amount.
     */
    fun updatePosition(
        id: Long,
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        extraCharge: BigDecimal,
        note: String?
    ): Completable {
        return budgetEstimateInteractor.updatePosition(
            id,
            name,
            unit,
            amount,
            price,
            type,
            extraCharge,
            note
        )
    }

    /**
     * Forwards parentId, name, unit and amount unchanged and adds no row logic of its own.
     */
    fun addPositionByName(
        parentId: Long,
        name: String,
        unit: String,
        amount: BigDecimal
    ): Completable {
        return budgetEstimateInteractor.addPositionByName(
            parentId,
            name,
            unit,
            amount
        )
    }

    /**
     * Deletes through deleteRawPosition, the same call deleteItem makes directly.
     */
    fun deletePosition(parentRowId: Long): Completable {
        return budgetEstimateInteractor.deleteRawPosition(parentRowId)
    }

    /** The current positions table, once. */
    fun getEstimateTable(): Single<EstimateSheet> = observePositions().firstOrError()

    /** Renames a group row and sets its unit and amount. */
    fun saveItem(id: Long, name: String, unit: String, amount: BigDecimal): Completable =
        budgetEstimateInteractor.updatePosition(id, name, unit, amount)

    /** Deletes a group row with its positions. */
    fun deleteItem(id: Long): Completable = budgetEstimateInteractor.deleteRawPosition(id)

    fun onEstimateChanged(estimateId: Long) {
    }

    /** The positions table of the budget estimate, on every change. */
    val estimateTableObservable: Observable<EstimateSheet>
        get() = observePositions()

    /** Adds a position to the selected step; [code] is the directory code it was picked from. */
    fun create(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        extraCharge: BigDecimal,
        code: String?
    ): Completable = addPosition(name, unit, amount, price, type, extraCharge, code)

    /**
     * Counterpart of create for an existing row id, where code goes into the note argument of
     * updatePosition.
     */
    fun update(
        id: Long,
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        extraCharge: BigDecimal,
        code: String?
    ): Completable = updatePosition(id, name, unit, amount, price, type, extraCharge, code)

    /**
     * Alias of deletePosition, so it ends in the same deleteRawPosition call as deleteItem.
     */
    fun deleteRow(rowId: Long): Completable = deletePosition(rowId)
}

/**
 * Reads the estimate's sheet unchanged and only gives it the name used by observePositions.
 */
private val BudgetEstimate.positionsTable: EstimateSheet
    get() = sheet

/** Sets the name, unit and amount of the row [parentId] (a group row or a position). */
private fun EstimateRepository.addPositionByName(parentId: Long, name: String, unit: String, amount: BigDecimal) =
    updatePosition(parentId, name, unit, amount)
