/*
 * For each value it receives, it blocks until the screen's items emit once and logs the
 * pay-for-work analytics event with them.
 */
package ru.midavel.controller.estimate.widget

import ru.midavel.estimate2.ScreenView
import ru.midavel.util2.AnalyticsLogger

internal class PayForWorkLogger(private val screenInteractor: ScreenView): io.reactivex.functions.Consumer<Int> {

    override fun accept(t: Int) {
        val roles = screenInteractor.observeItems().blockingFirst()
        AnalyticsLogger.logEventWithRoles("Estimate Work Widget Pay for Work", roles)
    }
}
