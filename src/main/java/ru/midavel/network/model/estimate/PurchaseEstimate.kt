package ru.midavel.network.model.estimate

/** The purchase view of an estimate, as the server sends it: positions plus the excess table. */
typealias PurchaseEstimate = ru.midavel.estimate4.EstimateDetails
