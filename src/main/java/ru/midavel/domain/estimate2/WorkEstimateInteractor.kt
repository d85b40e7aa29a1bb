package ru.midavel.domain.estimate2

/** The work estimate's interactor, as the receipt screens name it. */
typealias WorkEstimateInteractor = ru.midavel.estimate2.WorkEstimatePresenter
