package ru.midavel.project

import ru.midavel.estimate.EstimateInfo

/**
 * Project details.
 */
data class ProjectDetails(
  val name: String,
  val projectMainPhoto: ProjectMainPhoto,
  val managers: List<Manager>,
  val estimates: List<EstimateInfo>,
  val photos: List<ProjectPhoto>,
  val address: MapLabel,
  val restrictions: ProjectLocation,
  val hasUnreadMessages: Boolean,
  val projectFinancialBlock: ProjectFinancialBlock,
  val progress: ProjectProgress,
  val currencySign: String
)
