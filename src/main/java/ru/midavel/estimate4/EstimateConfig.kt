/*
 * Bundles an optional project draft and estimate summary, handed up to ProjectEstimate, with an
 * optional positions table and VAT summary.
 */
package ru.midavel.estimate4

import ru.midavel.margin.VatSummary
import ru.midavel.estimate.table4.EstimateStepsTable
import ru.midavel.estimate.table4.ProjectEstimate
import ru.midavel.dto.projectphoto.ProjectDraft

/**
 * Only restrictions has no default, so every caller must supply it.
 */
class EstimateConfig(

    projectDraft: ProjectDraft? = null,

    estimateSummary: EstimateSummary? = null,

    val positionsTable: EstimateStepsTable? = null,

    val margin: VatSummary? = null,

    val restrictions: Restrictions

) : ProjectEstimate<EstimateSummary>(projectDraft, estimateSummary)
