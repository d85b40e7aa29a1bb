package ru.midavel

import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.midavel.estimate.EstimateStatus

/** The customer's actions widget on an estimate sent for agreement. */
@Config(qualifiers = "w411dp-h1600dp")
class CustomerApprovalTest : AppTest() {

    @Before
    fun startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * The customer opens the estimate sent to them, taps approve, and the server holds it approved;
     * the widget then no longer offers approval.
     */
    @Test
    fun theCustomerApprovesTheEstimateSentForAgreement() {
        val c = MidavelApplication.appComponent
        val customerEmail = "customer" + System.nanoTime() + "@example.com"
        AppSession().signUp(email = customerEmail, password = "secret3")
        c.authRepository.logout()
        val owner = AppSession()
        owner.signUp()
        val estimateId = owner.newProject("Смета").estimateInfoList.single().id
        owner.await(c.estimateApi.sendCustomerEstimate(estimateId, customerEmail))
        c.authRepository.logout()

        val app = AppSession()
        app.type("email_edit", customerEmail)
        app.type("password_edit", "secret3")
        app.click("sign_in_button")
        app.waitFor("the main screen") { app.find("content_layout") != null }
        try {
            app.clickText("House")
            app.clickText("Смета")
            app.waitFor("the customer's actions") { app.find("approveEstimateButton") != null }
            assertEquals(EstimateStatus.ON_AGREEMENT, app.statusOf(estimateId))
            assertFalse(app.shows("In work"))
            app.tap("approveEstimateButton")
            app.waitFor("the estimate approved on the server") { app.statusOf(estimateId) == EstimateStatus.IN_WORK }
            // The approved estimate no longer waits for agreement: the approve button is gone.
            app.waitFor("the approve button gone") { app.find("approveEstimateButton")?.isShown != true }
            assertTrue(app.shows("In work"))
        } catch (e: AssertionError) {
            app.describe().forEach { println("   $it") }
            throw e
        }
    }

    private fun AppSession.statusOf(estimateId: Long): EstimateStatus {
        val dashboard = MidavelApplication.appComponent.dashboardRepository
        await(dashboard.loadDashboard(null, null).toSingleDefault(Unit))
        return await(dashboard.observeItems().firstOrError()).projects
            .flatMap { it.estimateInfoList }.single { it.id == estimateId }.status
    }
}
