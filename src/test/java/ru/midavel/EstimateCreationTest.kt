package ru.midavel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Creating an estimate from the project screen, and choosing one in a dashboard flow. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateCreationTest : AppTest() {

    @Test
    fun anEstimateAddedOnTheProjectScreenIsCreatedOnTheServer() {
        val app = AppSession()
        app.openProject()
        app.clickText("Add estimate")
        // The create button stays off while the name is empty.
        assertFalse(app.view("positive").isEnabled)

        app.type("edit", "  Roof  ")
        assertTrue(app.view("positive").isEnabled)
        app.tap("positive")
        app.waitFor("the new estimate on the project screen") { app.shows("Roof") && app.find("edit") == null }
        assertEquals(listOf("Main", "Roof"), app.estimateNames())
    }

    @Test
    fun aBlankNameIsRefusedByTheServerAndTheAlertCloses() {
        val app = AppSession()
        app.openProject()
        app.clickText("Add estimate")
        // Spaces enable the button; the name sent is trimmed to nothing, which the server refuses.
        app.type("edit", "   ")
        app.tap("positive")
        val title = app.activity.getString(R.string.default_error_text)
        app.waitFor("the error alert") { app.shows(title) }
        assertEquals(listOf("Main"), app.estimateNames())

        app.tap("negative")
        app.waitFor("the alert and the dialog gone") { !app.shows(title) && app.find("edit") == null }
        assertEquals(listOf("Main"), app.estimateNames())
    }

    @Test
    fun okClosesTheAlertOfTheServersRefusalInTheDashboardFlow() {
        val app = AppSession()
        app.signUp()
        app.fastAction(R.string.fast_action_create_estimate)
        app.type("second_edit_text", "Стены")
        app.tap("positive")
        val refused = app.activity.getString(R.string.error_api)
        app.waitFor("the server's refusal") { app.shows(refused) }
        app.tap("positive")
        app.waitFor("the alert closed, the form again") { !app.shows(refused) && app.find("second_edit_text") != null }
    }

    private fun AppSession.openProject() {
        signUp()
        newProject("Main")
        click("controller_company_dashboard_reload")
        clickText("House")
        waitFor("the project screen") { shows("Add estimate") }
    }

    /** The names of the single project's estimates, as the server now lists them. */
    private fun AppSession.estimateNames(): List<String?> {
        val dashboard = MidavelApplication.appComponent.dashboardRepository
        await(dashboard.loadDashboard(null, null).toSingleDefault(Unit))
        return await(dashboard.observeItems().firstOrError()).projects.single().estimateInfoList.map { it.name }
    }
}
