package ru.midavel.domain.model.estimate

/** The estimate as the screen selects it: its id, name, status, roles and currency. */
typealias EstimateInfo = ru.midavel.estimate.EstimateInfo
