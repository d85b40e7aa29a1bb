package ru.midavel.repository.sync.status

import e.a.d0.d_2
import ru.midavel.estimate.viewmodel.EstimateInfoViewModel

interface StatusStream {
    /**
     * This stream is the only member.
     */
    fun observeEvents(): d_2<EstimateInfoViewModel>
}
