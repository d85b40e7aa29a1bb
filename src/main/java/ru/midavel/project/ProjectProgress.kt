/*
 * Progress is either a total cost with an integer percent, or none.
 */
package ru.midavel.project

import java.math.BigDecimal

/**
 * Progress of a project.
 */
sealed class ProjectProgress {

  class CostProgress(val totalCost: BigDecimal, val percent: Int) : ProjectProgress()

  object NoProgress : ProjectProgress()
}
