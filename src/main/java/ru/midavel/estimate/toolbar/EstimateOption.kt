/*
 * Pairs an estimate section with a count, listed in EstimateToolbarModel.
 */
package ru.midavel.estimate.toolbar

import ru.midavel.estimate.EstimateSection

class EstimateOption(val estimateType: EstimateSection, val count: Int)
