/*
 * Exposes one Subject, so callers can both observe and push EstimateInfoViewModel events.
 */
package ru.midavel.repository.sync.status

import io.reactivex.subjects.Subject
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel as EstimateInfoViewModel

interface StatusStream {
    fun observeEvents(): Subject<EstimateInfoViewModel>
}
