package ru.midavel.network.model.estimate

/** The budget estimate as the server sends it. */
typealias BudgetEstimateDto = ru.midavel.estimate4.EstimateConfig

/** The server's answer to refusing a position: whether it is canceled now. */
typealias RefusePositionResultDto = ru.midavel.estimate4.ActionResult
