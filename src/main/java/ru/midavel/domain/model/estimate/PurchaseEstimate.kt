package ru.midavel.domain.model.estimate

/** The purchase estimate: the project info, the positions by step and the excess table. */
typealias PurchaseEstimate = ru.midavel.core.model.estimate.PurchaseEstimate
