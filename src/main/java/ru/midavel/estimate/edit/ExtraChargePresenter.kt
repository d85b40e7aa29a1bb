/*
 * Edits the margins of the selected estimate step. onStart logs an analytics event and reads the
 * selected step, throwing if there is none. It keeps the step's margin as originalScreenData and
 * shows it. updateScreenData always sends the margin items. It sends the four category totals only
 * when at least one differs from the original, passing changed values and null for unchanged ones.
 * On success it hides progress and starts synchronization; on failure it shows an error message.
 * onStart must run before updateScreenData, because originalScreenData is lateinit.
 */
package ru.midavel.estimate.edit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.margin.EstimateStepMarginScreenData as MarginScreenData
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate.view.ProfileView

class ExtraChargePresenter : DestroyAwareController<ProfileView>() {
    lateinit var budgetEstimateInteractor: EstimateRepository
    /**
     * Set only in onStart; it is the baseline that updateScreenData compares against.
     */
    private lateinit var originalScreenData: MarginScreenData
    lateinit var globalEstimateInteractor: SyncRepository
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    fun updateScreenData(updatedScreenData: MarginScreenData) {
        view.showProgress()

        var finalCompletable =
                budgetEstimateInteractor.updateMargins(updatedScreenData.marginItems)

        var marginForLabor: BigDecimal? = updatedScreenData.marginForLabor
        var marginForMaterial: BigDecimal? = updatedScreenData.marginForMaterial
        var marginForShipping: BigDecimal? = updatedScreenData.marginForShipping
        var marginForMachinery: BigDecimal? = updatedScreenData.marginForMachinery

        // compareTo ignores scale, so 10.0 and 10.00 count as unchanged and become null; !! throws
        // if the updated value is null.
        if (marginForLabor!!.compareTo(originalScreenData.marginForLabor) == 0) {
            marginForLabor = null
        }

        if (marginForMaterial!!.compareTo(originalScreenData.marginForMaterial) == 0) {
            marginForMaterial = null
        }

        if (marginForShipping!!.compareTo(originalScreenData.marginForShipping) == 0) {
            marginForShipping = null
        }

        if (marginForMachinery!!.compareTo(originalScreenData.marginForMachinery) == 0) {
            marginForMachinery = null
        }

        // Example: if only labor changed from 5 to 7, updateTotals(7, null, null, null) runs
        // before the margin items update.
        if (marginForLabor != null ||
            marginForMaterial != null ||
            marginForShipping != null ||
            marginForMachinery != null) {
            finalCompletable = budgetEstimateInteractor.updateTotals(
                marginForLabor,
                marginForMaterial,
                marginForShipping,
                marginForMachinery
            ).concatWith(finalCompletable)
        }

        val completableDisposable = finalCompletable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideProgressBar()
                view.hideLoading()

                globalEstimateInteractor.performSynchronization()
            },
                {
                    view.hideProgressBar()
                    view.showMessage(defaultErrorMessageFactory.getErrorMessage(it))
                })
        destroyViewDisposables += completableDisposable
    }

    override fun onStart() {
        AnalyticsLogger.logEvent("Estimate Section Extra Charge Screen")
        val estimateStep: EstimateStep = budgetEstimateInteractor.selectedEstimateStep()
                ?: throw IllegalStateException("There is no selected estimate step")
        originalScreenData = estimateStep.margin.toScreenData()

        view.showProfile(originalScreenData)
    }
}
