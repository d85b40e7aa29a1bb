package ru.midavel.usecase

/** Adds a receipt of the purchase estimate by hand. */
typealias PurchaseEstimateAddReceiptUseCase = ru.midavel.estimate6.EstimateLoader
