package ru.midavel.controller.estimate.widget

import ru.midavel.estimate2.ScreenView
import ru.midavel.util2.AnalyticsLogger

internal class PayForWorkLogger(private val screenInteractor: ScreenView): e.a.x.f_2<Int> {

    /**
     * The emitted position is unused. Only the current roles are logged.
     */
    override fun a(t: Int) {
        val roles = screenInteractor.observeItems().b()
        AnalyticsLogger.logEventWithRoles("Estimate Work Widget Pay for Work", roles)
    }
}
