package ru.midavel.network.model.estimate.common

/** Base of the estimate views the server sends: the project and the estimate's info. */
typealias BaseEstimate<INFO> = ru.midavel.estimate.table4.ProjectEstimate<INFO>

/** The id, name and status of an estimate, as the server sends them. */
typealias BaseEstimateInfo = ru.midavel.estimate.table4.EstimateInfo
