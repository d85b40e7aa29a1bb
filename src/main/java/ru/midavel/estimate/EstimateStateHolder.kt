/*
 * Holds a ProjectInfo through the inherited EstimateHolder, adding sheet mode and table filter,
 * both created by createDefault.
 */
package ru.midavel.estimate

import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable

class EstimateStateHolder: EstimateHolder<ProjectInfo>() {
    var mode: EstimateSheet = EstimateSheet.createDefault()
    var filter: EstimateTable = EstimateTable.createDefault()
}
