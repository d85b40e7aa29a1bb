package ru.midavel.core.model.estimate

import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.d.e.p.estimate.EstimateInfo
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStateHolder

/** The budget estimate: steps with margins, managers and the directories flag. */
typealias BudgetEstimate = CostEditorState

/** The purchase estimate: the project info and one table of positions with their checks. */
typealias PurchaseEstimate = EstimateStateHolder

/** The work estimate: steps of works, the over-budget table and the subcontractors. */
typealias WorkEstimate = EstimateEditState

/** The work estimate as the work dialogs read it. */
typealias EstimateDetails = EstimateEditState

/** The work estimate as the over-budget dialogs read it. */
typealias EstimateData = EstimateEditState

/** The customer's view of an estimate. */
typealias CustomerEstimate = ru.midavel.estimate.ItemEditorState

/** The kind of cost a position stands for; its lower-case name is the API's type. */
typealias CostType = ru.midavel.estimate.ResourceKind

typealias EstimateStatus = ru.midavel.estimate.EstimateStatus

/** The info (id, name, status ...) of any loaded estimate. */
val <I : EstimateInfo> EstimateHolder<I>.info: I get() = estimateInfo

/** The same info, under the name the budget and work code read it by. */
val <I : EstimateInfo> EstimateHolder<I>.estimate: I get() = estimateInfo

/** An estimate's title is its name. */
val EstimateInfo.title: String get() = name

/** The steps of the budget estimate. */
val CostEditorState.sheet: EstimateSheet get() = filter

/** Whether the company may use price directories in this budget estimate. */
val CostEditorState.filterEnabled: Boolean get() = enabled

/** The positions of the purchase estimate. */
val EstimateStateHolder.table: EstimateTable get() = filter

/** The steps of works of the work estimate. */
val EstimateEditState.table: EstimateSheet get() = mode

/** The works done beyond the budget. */
val EstimateEditState.overBudget: EstimateTable get() = filter

/** The status of the estimate's work. */
val EstimateInfo.workStatus: ru.midavel.estimate.EstimateStatus get() = status

/** The state (status) of the estimate. */
val EstimateInfo.state: ru.midavel.estimate.EstimateStatus get() = status

/** The value of a margin item is its percent. */
val ru.midavel.d.e.p.estimate.margin.MarginItem.value: java.math.BigDecimal get() = percent
