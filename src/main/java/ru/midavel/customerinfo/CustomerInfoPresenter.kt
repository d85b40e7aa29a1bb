/*
 * On start, takes the first event from the status stream registered for the CUSTOMER section,
 * casts it to the estimate info view model, and scrolls the view to its estimate, or resets the
 * scroll when there is none. showGlobalEstimate works apart from that and sets the view offset
 * from the sync repository's last sync time.
 */
package ru.midavel.customerinfo

import javax.inject.Inject
import ru.midavel.chat.dispatch.ScrollView
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.chat.Message
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel as EstimateInfoViewModel
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.status.StatusStream

class CustomerInfoPresenter : DestroyAwareController<ScrollView>() {

    @Inject lateinit var navigator: EstimateToolbarConfig
    @Inject lateinit var widgetInteractorMap: Map<EstimateSection, @JvmSuppressWildcards StatusStream>
    @Inject lateinit var globalEstimateInteractor: SyncRepository

    private fun showEstimate(estimate: Message?, isChanged: Boolean) {
        when (estimate) {
            null -> viewState.resetScroll()
            else -> viewState.scrollTo(estimate, isChanged)
        }
    }

    override fun start() {
        // A map without a CUSTOMER entry makes start fail with this exception instead of leaving
        // the view unchanged.
        val widgetInteractor = widgetInteractorMap[EstimateSection.CUSTOMER]
            ?: throw IllegalStateException("Couldn't get InfoWidgetInteractor for estimate CUSTOMER estimate type")
        // blockingFirst holds the calling thread until the stream emits, and the cast throws if
        // that first event is of another type.
        val infoViewModel: EstimateInfoViewModel = widgetInteractor.observeEvents().blockingFirst() as EstimateInfoViewModel

        showEstimate(infoViewModel.estimate, infoViewModel.isChanged)
    }

    fun showGlobalEstimate() {
        viewState.setOffset(globalEstimateInteractor.lastSyncTime.toInt())
    }
}
