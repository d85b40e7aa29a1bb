package ru.midavel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.midavel.estimate.EstimateStatus

/** The customer's actions widget on an estimate sent for agreement. */
@Config(qualifiers = "w411dp-h1600dp")
class CustomerApprovalTest : AppTest() {

    /**
     * The customer opens the estimate sent to them, taps approve, and the server holds it approved;
     * the widget then no longer offers approval.
     */
    @Test
    fun theCustomerApprovesTheEstimateSentForAgreement() {
        val (app, estimateId) = customerOpensSentEstimate()
        app.waitFor("the customer's actions") { app.find("approveEstimateButton") != null }
        assertEquals(EstimateStatus.ON_AGREEMENT, app.statusOf(estimateId))
        assertFalse(app.shows("In work"))
        app.tap("approveEstimateButton")
        app.waitFor("the estimate approved on the server") { app.statusOf(estimateId) == EstimateStatus.IN_WORK }
        // The approved estimate no longer waits for agreement: the approve button is gone.
        app.waitFor("the approve button gone") { app.find("approveEstimateButton")?.isShown != true }
        assertTrue(app.shows("In work"))
    }

    private fun AppSession.statusOf(estimateId: Long): EstimateStatus {
        val dashboard = MidavelApplication.appComponent.dashboardRepository
        await(dashboard.loadDashboard(null, null).toSingleDefault(Unit))
        return await(dashboard.observeItems().firstOrError()).projects
            .flatMap { it.estimateInfoList }.single { it.id == estimateId }.status
    }
}
