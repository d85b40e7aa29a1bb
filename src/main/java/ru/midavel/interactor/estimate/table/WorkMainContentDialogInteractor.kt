package ru.midavel.interactor.estimate.table

import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter

/** The WORK_MAIN dialog's table source, which also reports requests to edit subcontractors. */
typealias WorkMainContentDialogInteractor = WorkEstimateSubcontractorsPresenter
