/*
 * Holds the budget estimate loaded from EstimateApi in a BehaviorSubject, together with the
 * selected step id, and applies row edits both locally and on the server. Loading first emits a
 * loading state and then either the mapped estimate or an error, and it keeps the previous
 * estimate as the value in both cases. The RowOperations overrides are optimistic: a
 * Completable.fromCallable edits the selected step's row lists in place when subscribed, and then
 * the server request runs with indexes shifted to 1-based. Because rows are edited in place,
 * changes are announced by re-emitting the selected step id or by emitting the same estimate again
 * with usedInSync set. Most local edits do nothing while no step is selected or no estimate is
 * loaded.
 */
package ru.midavel.estimate2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.repository.sync.SyncRepository as GlobalEstimateInteractor
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.table.RowOperations
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.core.model.estimate.CostType
import ru.midavel.estimate.GroupIdMapping
import ru.midavel.estimate.VatMode
import ru.midavel.core.model.estimate.addToField
import ru.midavel.d.e.p.estimate.margin.MarginItem
import ru.midavel.core.model.estimate.subtractFromField
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.core.model.estimate.table.EstimateTableRow
import ru.midavel.core.model.estimate.table.ValueField
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.estimate.filterEnabled
import ru.midavel.core.model.estimate.sheet
import ru.midavel.core.model.estimate.title
import ru.midavel.core.model.estimate.value
import ru.midavel.core.model.estimate.table.children
import ru.midavel.core.model.estimate.table.copy
import ru.midavel.core.model.estimate.table.hidden
import ru.midavel.core.model.estimate.table.isGroup
import ru.midavel.core.model.estimate.table.isOpen
import ru.midavel.core.model.estimate.table.items
import ru.midavel.core.model.estimate.table.name
import ru.midavel.core.model.estimate.table.value
import ru.midavel.core.model.estimate.table.valuesHidden
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.RowKind
import ru.midavel.estimate.table.findRow
import ru.midavel.core.model.row.removeRow
import ru.midavel.core.model.row.updateRow
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.format.toLongOrMinusOne
import ru.midavel.api.EstimateApi
import ru.midavel.network.mapper.toPosition
import ru.midavel.network.model.ResponseDto
import ru.midavel.margin.DefaultMargins
import ru.midavel.margin.NamedValue
import ru.midavel.network.model.search.PositionGroupDto
import java.math.BigDecimal
import java.util.Locale

/**
 * globalEstimateInteractor supplies the estimate id for whole-estimate requests, and
 * estimateScreenInteractor receives the title and filter flag each time a loaded estimate is
 * applied.
 */
class EstimateRepository(
    private val globalEstimateInteractor: GlobalEstimateInteractor,
    private val estimateApi: EstimateApi,
    private val estimateScreenInteractor: ScreenView
) : RefreshableRepository<Data<BudgetEstimate>>, RowOperations {

    /**
     * Id of the step that row edits target; pushing the same id again is how in-place row changes
     * reach observeSelectedStep subscribers.
     */
    private val selectedEstimateStepIdSubject = BehaviorSubject.create<Long>()
    /**
     * Holds the estimate state: its value plus the loading, error and usedInSync flags; steps,
     * role users and results are all derived by mapping it.
     */
    val estimateSubject: BehaviorSubject<Data<BudgetEstimate>> = BehaviorSubject.create<Data<BudgetEstimate>>()
    /**
     * Only loadEstimate's subscription is kept here; the Rx chains returned by the other methods
     * belong to whoever subscribes to them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keeps the last estimate as the value while flagging loading, so old data stays available
     * during a reload.
     */
    private fun showLoading() {
        estimateSubject.onNext(
            Data(
                value = currentEstimate(),
                loading = true
            )
        )
    }

    /**
     * Returns null until the first emission; on a BehaviorSubject that already has a value,
     * blockingFirst returns that value at once instead of waiting.
     */
    private fun currentEstimate() = estimateSubject.takeIf { it.hasValue() }?.blockingFirst()?.value

    /**
     * Pushes the current id again, unchanged; because rows are edited in place,
     * observeSelectedStep would not emit after a move without this. Does nothing if no step was
     * ever selected.
     */
    private fun reemitSelectedStepId() {
        selectedEstimateStepIdSubject.value?.also { selectedEstimateStepIdSubject.onNext(it) }
    }

    fun loadEstimate() {
        // Skips the request while the last state is still loading, so repeated calls do not stack
        // requests; the first call, made before any state exists, always proceeds.
        if (!estimateSubject.hasValue() || !estimateSubject.blockingFirst().loading) {
            showLoading()
            disposables.add(
                estimateApi
                    .getEstimate(globalEstimateInteractor.estimateId)
                    .map(EstimateDtoMapper)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ updateEstimate(it) }, { loadEstimateError(it) })
            )
        }
    }

    /**
     * Completing the subject ends every observable derived from it; RxJava ignores later onNext
     * calls on a completed subject, so estimate state no longer changes after this.
     */
    override fun release() {
        disposables.disposeQuietly()
        estimateSubject.onComplete()
    }

    /**
     * The screen title and filter flag are updated before observers receive the new estimate.
     */
    private fun updateEstimate(estimate: BudgetEstimate) {
        estimateScreenInteractor.setTitle(estimate.estimate.title)
        estimateScreenInteractor.setFilterEnabled(estimate.filterEnabled)
        estimateSubject.onNext(Data(estimate))
    }

    /**
     * The previous estimate, if there is one, stays as the value next to the error.
     */
    private fun loadEstimateError(error: Throwable) {
        estimateSubject.onNext(Data(currentEstimate(), error))
    }

    /**
     * Applies updateRow to the selected step's rows; used for positions returned by
     * addPositionToStep.
     */
    private fun addPosition(row: EstimateTableRow) {
        val currentStep = selectedEstimateStep() ?: return
        currentStep.rows.updateRow(row)
    }

    /**
     * Appends the row at the end of the list; used when a position is created in the selected
     * step.
     */
    private fun appendPosition(row: EstimateTableRow) {
        val currentStep = selectedEstimateStep() ?: return
        currentStep.rows.add(row)
    }

    /**
     * Reorders a top-level row of the selected step by taking it out and inserting it at toIndex,
     * which counts positions after the removal. For example, moving row 0 of [a,b,c] to index 2
     * gives [b,c,a]. An index past the shortened list makes add throw. An unknown id changes
     * nothing, but the id is still re-emitted.
     */
    private fun movePosition(raw: Long, toIndex: Int) {
        val currentStep = selectedEstimateStep() ?: return
        val row = currentStep.rows.firstOrNull { it.id == raw }
        if (row != null) {
            currentStep.rows.remove(row)
            currentStep.rows.add(toIndex, row)
        }
        reemitSelectedStepId()
    }

    /**
     * Wraps the top-level row raw in a new group row with id rawStepId, placed at toIndex after
     * raw is removed; if raw is not found, nothing changes. The group starts with zero amount and
     * prices, and it takes the wrapped row's cost and customerCost field objects themselves, so
     * its totals match its only child. No id is re-emitted here; renameStep does that once the
     * server answers.
     */
    private fun createStep(raw: Long, rawStepId: Long, toIndex: Int, value: String) {
        val currentStep = selectedEstimateStep() ?: return
        val existingGroup = currentStep.rows.firstOrNull { it.id == raw }
            ?.also { currentStep.rows.remove(it) }
            ?: return
        val newRow = EstimateTableRow(
            rawStepId,
            RowKind.GROUP,
            mutableListOf(
                ValueField("id", null, rawStepId.toString()),
                ValueField("index", null, toIndex.toString()),
                ValueField("name", null, value),
                ValueField("canceled", null, false.toString()),
                ValueField("unit", null, "-"),
                ValueField("amount", null, "0.0"),
                ValueField("price", null, "0.0"),
                ValueField("customerPrice", null, "0.0")
            ).apply {
                existingGroup.items.firstOrNull { it.name == "cost" }?.let { this += it }
                existingGroup.items.firstOrNull { it.name == "customerCost" }?.let { this += it }
            },
            mutableListOf(existingGroup)
        )
        currentStep.rows.add(toIndex, newRow)
    }

    /**
     * Replaces a group row's fake id with the server's real id. Both ids arrive as strings, and if
     * either one converts to -1, no row changes. The id is re-emitted whenever a step is selected,
     * whether or not a row changed.
     */
    private fun renameStep(rawStepId: String, rawValue: String) {
        val currentStep = selectedEstimateStep() ?: return
        val stepId = rawStepId.toLongOrMinusOne()
        val value = rawValue.toLongOrMinusOne()
        if (stepId != -1L && value != -1L) {
            currentStep.rows.firstOrNull { it.isGroup && it.id == stepId }
                ?.id = value
        }

        reemitSelectedStepId()
    }

    private fun updatePositionCanceled(raw: Long, isCanceled: Boolean) {
        val currentStep = selectedEstimateStep() ?: return
        // findRow is used here rather than a search of the top-level list only; if the row, its
        // items or its canceled field is missing, nothing is emitted.
        val row = currentStep.rows.findRow(raw) ?: return
        val items = row.items ?: return
        val canceledItem = items.firstOrNull { it.name == "canceled" } ?: return
        // The flag is stored as the text "true" or "false".
        canceledItem.value = isCanceled.toString()

        // The same estimate object, now changed, is emitted again with usedInSync set.
        val newEstimate = estimateSubject.value?.value
        estimateSubject.onNext(
            Data(
                value = newEstimate,
                usedInSync = true
            )
        )
    }

    private fun clearCanceledPosition(raw: Long) {
        val currentStep = selectedEstimateStep() ?: return
        currentStep.rows.removeRow(raw)
    }

    fun selectStep(stepId: Long) {
        selectedEstimateStepIdSubject.onNext(stepId)
    }

    /**
     * Cold: the refusal request and the local update run only when subscribed. The flag the server
     * returns, not a requested state, is written to the row and passed on.
     */
    fun observePositionRefused(raw: Long): Single<Boolean> {
        return estimateApi.refusePosition(raw)
            .map(CanceledPositionMapper)
            .doOnSuccess { positionRefused ->
                updatePositionCanceled(raw, positionRefused)
            }
    }

    /**
     * Sends the state change, then refetches the whole estimate and applies it through
     * updateEstimate. The Completable fails if either request fails, and a failure of the first
     * request skips the refetch.
     */
    fun refreshEstimate(raw: Long, toStep: Boolean): Completable {
        return estimateApi.updatePositionState(raw, toStep)
            .andThen(
                estimateApi.getEstimate(globalEstimateInteractor.estimateId)
                    .map(FromDtoFunction)
                    .doOnSuccess(::updateEstimate)
                    .ignoreElement()
            )
    }

    /**
     * Unwraps the response envelope to the group list for the given estimate id, which need not be
     * the loaded estimate's id.
     */
    fun searchPositionGroups(estimateId: Long, query: String): Single<List<PositionGroupDto>> {
        return estimateApi
            .searchPositionGroups(estimateId, query)
            .map(ResponseDto<List<PositionGroupDto>>::response)
    }

    /**
     * Creates a group around row raw. The local group with the fake id rawStep is built first, on
     * subscription, and then the server request runs. Indexes are sent 1-based, so fromIndex 0 and
     * toIndex 3 are sent as 1 and 4. On success the fake id is renamed to the real one, and
     * acceptChanges is true only when success == 1; any request error becomes
     * GroupIdMapping.unsuccessfulNewGroup instead of an error.
     */
    override fun submitValue(raw: Long, fromIndex: Int, toIndex: Int, rawStep: Long, createdGroupName: String):
            Single<GroupIdMapping> {
        val preApplyResultCompletable = Completable.fromCallable {
            createStep(raw, rawStep, toIndex, createdGroupName)
        }

        val requestSingle = estimateApi
            .createGroup(1, 1, fromIndex + 1, raw, toIndex + 1, rawStep)
            .map { creationResult ->
                renameStep(creationResult.createdGroupFakeId, creationResult.createdGroupRealId)
                GroupIdMapping(
                    fakeId = creationResult.createdGroupFakeId,
                    realId = creationResult.createdGroupRealId,
                    acceptChanges = creationResult.success == 1
                )
            }
            .onErrorReturnItem(GroupIdMapping.unsuccessfulNewGroup)

        // andThen puts the local edit before the request; if the local edit throws, the Single
        // fails and the request is never sent.
        return preApplyResultCompletable.andThen(requestSingle)
    }

    /**
     * Moves child raw from group rawStep to group rawMode, first locally and then on the server
     * with 1-based indexes. Emits true once the server call completes, and fails with the server's
     * error otherwise.
     */
    override fun canSwap(raw: Long, fromIndex: Int, toIndex: Int, rawStep: Long, rawMode: Long):
            Single<Boolean> {
        val preApplyResultCompletable = Completable.fromCallable {
            moveRawPosition(raw, toIndex, rawStep, rawMode)
        }

        val requestSingle = estimateApi
            .moveRowBetweenGroups(raw, fromIndex + 1, toIndex + 1, rawStep, rawMode)
            .toSingleDefault(true)

        return preApplyResultCompletable.andThen(requestSingle)
    }

    /**
     * Both groups are looked up among top-level group rows only. The child is inserted at toIndex
     * among the target group's children, and group cost fields are left unchanged here, unlike in
     * moveIntoGroup and moveGroup.
     */
    private fun moveRawPosition(raw: Long, toIndex: Int, rawStep: Long, rawMode: Long) {
        val currentStep = selectedEstimateStep() ?: return
        val fromGroup = currentStep.rows.firstOrNull {
            it.isGroup && it.id == rawStep
        }
        val toGroup = currentStep.rows.firstOrNull {
            it.isGroup && it.id == rawMode
        }
        if (fromGroup != null && toGroup != null) {
            val row = fromGroup.children.firstOrNull { it.id == raw }
            if (row != null) {
                fromGroup.children.remove(row)
                toGroup.children.add(toIndex, row)
            }
        }
        reemitSelectedStepId()
    }

    /**
     * Moves top-level row raw into group rawTarget. The API call takes the target index before the
     * source index, unlike moveRowBetweenGroups.
     */
    override fun canMoveTo(raw: Long, fromIndex: Int, toIndex: Int, rawTarget: Long): Single<Boolean> {
        val preApplyResultCompletable = Completable.fromCallable {
            moveIntoGroup(raw, toIndex, rawTarget)
        }

        val requestSingle = estimateApi
            .moveRowToGroup(raw, toIndex + 1, fromIndex + 1, rawTarget)
            .toSingleDefault(true)

        return preApplyResultCompletable.andThen(requestSingle)
    }

    /**
     * Before moving the row, passes its cost and customerCost values to addToField on the group's
     * fields; if the row lacks either field, that group field is left alone.
     */
    private fun moveIntoGroup(raw: Long, toIndex: Int, rawGroup: Long) {
        val currentStep = selectedEstimateStep() ?: return
        val row = currentStep.rows.firstOrNull { it.id == raw }
        val group = currentStep.rows.firstOrNull { it.isGroup && it.id == rawGroup }
        if (row != null && group != null) {
            row.items.firstOrNull { it.name == "cost" }
                ?.let { group.items.addToField("cost", it.value) }
            row.items.firstOrNull { it.name == "customerCost" }
                ?.let { group.items.addToField("customerCost", it.value) }
            currentStep.rows.remove(row)
            group.children.add(toIndex, row)
        }
        reemitSelectedStepId()
    }

    /**
     * Takes child raw out of group rawStep and places it, collapsed, at the top level at toIndex.
     * If other children remain, its cost values are passed to subtractFromField on the group and
     * it is removed from the group. If it is the last child, the whole group row is removed
     * instead, so toIndex then counts rows without the group.
     */
    private fun moveGroup(raw: Long, toIndex: Int, rawStep: Long) {
        val currentStep = selectedEstimateStep() ?: return
        currentStep.rows.firstOrNull { it.isGroup && it.id == rawStep }?.also { fromGroup ->
            fromGroup.children.firstOrNull { it.id == raw }?.apply {
                isOpen = false

                if (fromGroup.children.size != 1) {
                    this.items.firstOrNull { it.name == "cost" }
                        ?.let { fromGroup.items.subtractFromField("cost", it.value) }
                    this.items.firstOrNull { it.name == "customerCost" }
                        ?.let { fromGroup.items.subtractFromField("customerCost", it.value) }

                    fromGroup.children.remove(this)
                } else {
                    currentStep.rows.remove(fromGroup)
                }
                currentStep.rows.add(toIndex, this)
            }
        }
        reemitSelectedStepId()
    }

    /**
     * Reorders a top-level row; for example, fromIndex 0 and toIndex 2 move it locally to index 2
     * and send 3 as the target and 1 as the source.
     */
    override fun canMove(raw: Long, fromIndex: Int, toIndex: Int): Single<Boolean> {
        val preApplyResultCompletable = Completable.fromCallable {
            movePosition(raw, toIndex)
        }

        val requestSingle = estimateApi
            .moveRow(raw, toIndex + 1, fromIndex + 1)
            .toSingleDefault(true)

        return preApplyResultCompletable.andThen(requestSingle)
    }

    /**
     * Runs moveGroup, which pulls row raw out of group rawStep, and then tells the server with
     * 1-based indexes, the target before the source.
     */
    override fun canDelete(raw: Long, fromIndex: Int, toIndex: Int, rawStep: Long): Single<Boolean> {
        val preApplyResultCompletable = Completable.fromCallable {
            moveGroup(raw, toIndex, rawStep)
        }

        val requestSingle = estimateApi
            .moveRowFromGroup(raw, toIndex + 1, fromIndex + 1, rawStep)
            .toSingleDefault(true)

        return preApplyResultCompletable.andThen(requestSingle)
    }

    fun createPositionInCurrentStep(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: CostType,
        extraCharge: BigDecimal,
        comment: String?
    ): Completable {
        // Fails at once, without sending a request, when no step is selected.
        val stepId = selectedEstimateStep()?.id
            ?: return Completable.error(IllegalStateException("There is no selected estimate step"))

        // Locale.ROOT keeps the lower-casing independent of the device locale.
        val requestType = type.name.lowercase(Locale.ROOT)

        return estimateApi.createPosition(
            stepId,
            name,
            unit,
            amount,
            price,
            requestType,
            extraCharge,
            null,
            comment
        )
            .doOnSuccess {
                // If the response carries no position, the local list is left as it is;
                // appendPosition looks up the selected step again when the response arrives.
                it.position?.toPosition()?.let(::appendPosition)
            }
            .ignoreElement()
    }

    /**
     * Adds a position to the selected step, as createPositionInCurrentStep does.
     */
    fun addPosition(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: CostType,
        extraCharge: BigDecimal,
        comment: String?
    ): Completable = createPositionInCurrentStep(name, unit, amount, price, type, extraCharge, comment)

    /**
     * Creates a position in an explicit step. The returned position goes through addPosition(row),
     * which applies updateRow to the currently selected step's rows, whatever stepId was.
     */
    fun addPositionToStep(
        stepId: Long,
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: CostType,
        extraCharge: BigDecimal,
        comment: String?
    ): Completable {
        val requestType = type.name.lowercase(Locale.ROOT)

        return estimateApi.createStepPosition(
            stepId,
            name,
            unit,
            amount,
            price,
            requestType,
            extraCharge,
            comment
        )
            .doOnSuccess {
                it.position?.toPosition()?.let(::addPosition)
            }
            .ignoreElement()
    }

    /**
     * Sends only the name, unit and amount; no local row is changed.
     */
    fun updatePosition(positionId: Long, name: String, unit: String, amount: BigDecimal): Completable {
        return estimateApi.updatePosition(positionId, name, unit, amount)
    }

    /**
     * Updates all of a position's fields; the type is sent by its lower-case name, as on creation.
     */
    fun updatePosition(
        positionId: Long,
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: CostType,
        extraCharge: BigDecimal,
        comment: String?
    ): Completable = estimateApi.updatePositionDetails(
        positionId, name, unit, amount, price, type.name.lowercase(Locale.ROOT), extraCharge, comment.orEmpty()
    ).ignoreElement()

    /**
     * Emits a step list for every estimate state, and that list is empty until an estimate is
     * loaded.
     */
    fun observeSteps(): Observable<List<EstimateStep>> {
        return estimateSubject
            .map(StepsMapper)
    }

    /**
     * Reads both subjects synchronously. Returns null while no step is selected, while no estimate
     * is loaded, or when the id matches no step.
     */
    fun selectedEstimateStep(): EstimateStep? {
        val selectedStepId = selectedEstimateStepIdSubject.value
        return estimateSubject.value
            ?.value
            ?.sheet
            ?.steps
            ?.firstOrNull { step -> selectedStepId != null && step.id == selectedStepId }
    }

    fun observeEstimateRole(role: Role): Observable<Data<List<User>>> {
        return estimateSubject
            .map(RoleFilterMapper(role))
    }

    /**
     * Emits only when an id is pushed through selectStep or reemitSelectedStepId; a new estimate
     * alone does not make it emit.
     */
    fun observeSelectedStep(): Observable<EstimateStep?> {
        return selectedEstimateStepIdSubject.map { id ->
            estimateSubject.value?.value?.sheet?.steps?.firstOrNull { step -> step.id == id }
        }
    }

    fun updateVatStatus(vatStatus: VatMode): Completable {
        // The estimate id comes from globalEstimateInteractor, not from the loaded estimate.
        return estimateApi.updateVatStatus(globalEstimateInteractor.estimateId, vatStatus.value)
    }

    fun updateTotals(
        costWithoutInclusion: BigDecimal?,
        natPercentage: BigDecimal?,
        costWithInclusion: BigDecimal?,
        natSum: BigDecimal?
    ): Completable {
        val stepId = selectedEstimateStep()?.id
            ?: return Completable.error(IllegalStateException("There is no selected estimate step"))

        // DefaultMargins takes its values in a different order from this method's parameters:
        // natSum comes before natPercentage, and costWithInclusion comes last.
        val margins = DefaultMargins(costWithoutInclusion, natSum, natPercentage, costWithInclusion)

        return estimateApi.updateDefaultMargins(stepId, margins)
    }

    fun updateMargins(marginItems: List<MarginItem>): Completable {
        val stepId = selectedEstimateStep()?.id
            ?: return Completable.error(IllegalStateException("There is no selected estimate step"))

        // Each margin item is sent for the selected step as a name and value pair.
        val namedValues = marginItems.map { NamedValue(it.name, it.value) }

        return estimateApi.updateMargins(stepId, namedValues)
    }

    fun deleteRawPosition(deletedRawId: Long): Completable {
        // The row is removed from the selected step only after the server call completes.
        return estimateApi.deletePosition(deletedRawId)
            .doOnComplete { clearCanceledPosition(deletedRawId) }
    }

    /**
     * With hide true, the group is marked hidden and its values are shown; with hide false, the
     * group is unhidden and its values flag is kept. The local change follows server completion.
     */
    fun hidePosition(rawPosition: Long, hide: Boolean): Completable {
        return estimateApi.hidePosition(rawPosition, hide)
            .doOnComplete {
                setStepVisibility(
                    rawId = rawPosition,
                    valuesHidden = if (hide) false else null,
                    positionHidden = hide
                )
            }
    }

    /**
     * The counterpart of hidePosition: hide true hides the values and unhides the group, while
     * hide false shows the values and keeps the hidden flag.
     */
    fun hideAmountAndPrice(rawPosition: Long, hide: Boolean): Completable {
        return estimateApi.hideAmountAndPrice(rawPosition, hide)
            .doOnComplete {
                setStepVisibility(
                    rawId = rawPosition,
                    valuesHidden = hide,
                    positionHidden = if (hide) false else null
                )
            }
    }

    // A null flag keeps the group's current value.
    private fun setStepVisibility(
        rawId: Long,
        valuesHidden: Boolean?,
        positionHidden: Boolean?
    ) {
        // Throws inside doOnComplete when no estimate is loaded, so the returned Completable
        // fails.
        val currentEstimate = estimateSubject.value?.value
            ?: throw IllegalStateException("Estimate subject must have value")

        for (step in currentEstimate.sheet.steps) {
            // withIndex comes before filter, so index is the row's place in the full rows list,
            // which the assignment below needs.
            val (index, row) = step.rows
                .withIndex()
                .filter { it.value.isGroup }
                .firstOrNull { it.value.id == rawId }
                ?: continue

            val newValuesHidden = valuesHidden ?: row.valuesHidden
            val newHidden = positionHidden ?: row.hidden
            // Children are collapsed only when the group ends up fully visible. For example, a
            // group with valuesHidden true that gets hidePosition(id, false) keeps valuesHidden
            // true, so its children keep their open state.
            val children = if (!newValuesHidden && !newHidden) {
                row.children.map { it.copy(isOpen = false) }.toMutableList()
            } else {
                row.children
            }

            // The row is replaced by a copy, so anything holding the old row object does not see
            // the new flags.
            step.rows[index] = row.copy(
                children = children,
                hidden = newHidden,
                valuesHidden = newValuesHidden
            )

            // Only the first step containing a matching group is updated and emitted; if no step
            // has a match, nothing is emitted.
            estimateSubject.onNext(
                Data(
                    value = currentEstimate,
                    usedInSync = true
                )
            )
            break
        }
    }

    override fun observeResults(): Observable<Data<List<User>>> {
        // Derived list of managers; EstimatesMapper handles the case with no estimate.
        return estimateSubject
            .map(EstimatesMapper)
    }

    /**
     * Returns the subject itself, so callers can also push states into it.
     */
    override fun observeState(): BehaviorSubject<Data<BudgetEstimate>> = estimateSubject

    /**
     * The Role passed in is used as the role filter for observeEstimateRole.
     */
    override fun refreshWith(companyId: Role): Observable<Data<List<User>>> = observeEstimateRole(companyId)

    /**
     * (Re)loads the estimate, as the estimate screen asks of every estimate interactor; release()
     * releases it.
     */
    override fun reload() = loadEstimate()

    companion object
}
