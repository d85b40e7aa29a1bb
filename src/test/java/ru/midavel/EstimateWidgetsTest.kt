/*
 * Opens an estimate with two seeded rows and checks its sections, first-run tour, widgets, sending
 * for agreement, renaming and edit mode. The rows are material 100 pcs at 25 (2 500) and labour 10
 * m2 at 300 (3 000). The private openEstimate signs up, makes the project with newProject, adds
 * both rows through estimateApi, reloads the dashboard and opens the estimate by its texts.
 * section and tourTap wrap each UI action in pause calls, so queued work runs before and after it.
 * estimateStatus reloads the dashboard repository and reads the estimate's status from the first
 * emitted item list.
 */
package ru.midavel

import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.midavel.estimate.EstimateStatus
import java.math.BigDecimal

/** The estimate screen's sections, FAB, first-run tour and widgets, reached from the project. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateWidgetsTest : AppTest() {

    @Test
    fun theFirstRunTourWalksThroughTheBudgetScreenOnce() {
        val app = AppSession()
        app.openEstimate(inWork = false)
        // Each check pauses first, so the screen's queued work advances while the test waits for
        // the tour's first stage.
        app.waitFor("the tour") { app.pause(); app.shows(app.activity.getString(R.string.estimate_tutorial_add_button)) }
        // The summary widget sums the estimate's rows by kind.
        val texts = app.texts()
        // The label is followed by three figures in the texts' order: labour is 10 × 300 = 3 000
        // in both figures, with 0 last.
        assertEquals(listOf("Labour", "3 000", "3 000", "0"), texts.subList(texts.indexOf("Labour"), texts.indexOf("Labour") + 4))
        assertEquals(listOf("Material", "2 500", "2 500", "0"), texts.subList(texts.indexOf("Material"), texts.indexOf("Material") + 4))
        // Totals adds the two kinds: 3 000 + 2 500 = 5 500.
        assertEquals(listOf("Totals", "5 500", "5 500", "0"), texts.subList(texts.indexOf("Totals"), texts.indexOf("Totals") + 4))
        // The estimate's manager, its owner, is named under the role.
        assertEquals("Tester", texts[texts.indexOf("Manager") + 1])

        app.tourTap()
        assertTrue(app.shows(app.activity.getString(R.string.estimate_tutorial_edit_vat_button)))
        // Four more taps step through the middle stages to the spinner stage, the last one before
        // the tour ends.
        repeat(4) { app.tourTap() }
        assertTrue(app.shows(app.activity.getString(R.string.estimate_tutorial_spinner)))
        // The sync session is expected to stay unsynced while the tour is still open.
        assertFalse(MidavelApplication.appComponent.syncSession.isSynced)
        app.tourTap()
        // The final tap empties the tour's container, and only then is the session expected to be
        // synced.
        assertTrue((app.view("tour") as ViewGroup).childCount == 0)
        assertTrue(MidavelApplication.appComponent.syncSession.isSynced)
        assertTrue(app.shows("House: Main"))

        // A labour row added on the open screen reaches the summary.
        app.addRow("Plaster", "m2", "500", "3")
        app.tap("toolbar_check")
        // The new row is 500 by 3, so the labour figure grows from 3 000 to 3 000 + 1 500 = 4 500.
        app.waitFor("the labour figure with the new row") { app.texts().let { it.getOrNull(it.indexOf("Labour") + 1) == "4 500" } }
    }

    @Test
    fun theSectionsShowTheirTablesStatisticsAndFabActions() {
        val app = AppSession()
        app.openEstimate(inWork = true)
        val spinner = app.toolbarSpinner()
        // An estimate in work offers five sections; the indices used below are 1 for Progress, 3
        // for Work and 2 for Purchase.
        assertEquals(listOf("Budget", "Progress", "Purchase", "Work", "Act"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })

        app.section(1)
        app.waitFor("the progress") { app.shows("Done: 0%") }
        // No work is done yet, so progress and savings both start at zero.
        assertTrue(app.shows("Saved: 0 ₽"))

        app.section(3)
        // The work estimate's tabs and its statistics widget with the pay-for-work button.
        app.waitFor("the work section") { app.shows(app.activity.getString(R.string.work_over_budget)) && app.shows("Paid for work") }
        assertTrue(app.shows(app.activity.getString(R.string.receipts)))
        // The section's own round buttons, without the estimate's one, stand clear of each other and of the widget (DETAILS).
        val circles = { app.shownViews(app.activity.window.decorView).filterIsInstance<com.google.android.material.floatingactionbutton.FloatingActionButton>() }
        app.waitFor("the work buttons") { circles().size >= 3 }
        // The three buttons are expected in this depth-first order.
        assertEquals(listOf("fab3", "fab2", "fab1"), circles().map { app.nameOf(it) })
        val areas = (circles() + app.view("widget_container")).map { android.graphics.Rect().apply { it.getGlobalVisibleRect(this) } }
        // Each pair of areas, buttons and widget alike, is checked once, and no two may overlap.
        areas.forEachIndexed { i, a -> areas.drop(i + 1).forEach { b -> assertFalse("$a $b", android.graphics.Rect.intersects(a, b)) } }

        app.section(2)
        app.waitFor("the purchase statistics") { app.shows("Purchased") && app.shows("Remaining") }
        // The material row's 2 500 budget shows at least twice in the purchase statistics.
        assertTrue(app.texts().toString(), app.texts().count { it == "2 500 ₽" } >= 2)
        app.pause()
        app.touch(app.view("fab1"))
        app.waitFor("the purchase actions") { app.shows(app.activity.getString(R.string.fab_scan)) }
        assertTrue(app.shows(app.activity.getString(R.string.fab_enter_manually)))
    }

    @Test
    fun sendingForAgreementNeedsAWellFormedEmailAndReachesTheServer() {
        val app = AppSession()
        val project = app.openEstimate(inWork = false)
        val spinner = app.toolbarSpinner()
        // The last entry of the chooser is taken, whatever the count for this status.
        app.section(spinner.adapter.count - 1)
        // The customer section's widget names the estimate's manager, its owner, as the budget's does.
        app.waitFor("the manager") { app.find("profile_info_2")?.findViewById<TextView>(app.id("name_text"))?.text?.toString() == "Tester" }
        app.tap("sendForAgreementBtn")
        app.type("edit", "client.example.com")
        assertFalse(app.view("positive").isEnabled)
        // An address with surrounding spaces enables the button, and the confirmation at 323 shows
        // it without them.
        app.type("edit", " client@example.com ")
        assertTrue(app.view("positive").isEnabled)
        app.tap("positive")
        app.waitFor("the confirmation") { app.find("edit") == null && app.shows("client@example.com") }
        // The second positive confirms the address shown, and the status is then polled from the
        // server.
        app.tap("positive")
        app.waitFor("the estimate on agreement") { app.estimateStatus(project) == EstimateStatus.ON_AGREEMENT }
    }

    @Test
    fun aRenameFromTheWidgetShowsInTheTopBarAndTheWidgetAtOnce() {
        val app = AppSession()
        app.openEstimate(inWork = false)
        app.tap("toggle_button")
        app.tap("editNameBtn")
        app.type("edit", "Main 2")
        app.tap("positive")
        app.waitFor("the new name") { app.shows("House: Main 2") && app.texts().any { it.startsWith("Main 2, ") } }
    }

    @Test
    fun editModeLetsARowBeAddedToTheBudgetInWork() {
        val app = AppSession()
        val project = app.openEstimate(inWork = true)
        // In work, the table offers no add button until edit mode is on.
        assertTrue(app.find("add_button") == null)
        app.tap("toggle_button")
        app.pause()
        app.touch(app.view("edit_mode_switch"))
        app.waitFor("the table's controls") { app.find("add_button") != null }
        val api = MidavelApplication.appComponent.estimateApi
        // Edit mode is checked on the server, not only on the screen.
        assertTrue(app.await(api.getEstimateView(project.estimateInfoList.single().id)).estimateInfo!!.isInEditMode)
        app.addRow("Plaster", "m2", "500", "3")
        app.tap("toolbar_check")
        // The name editor is gone once the row is saved.
        app.waitFor("the new row") { app.shows("Plaster") && app.find("nameEditView") == null }
    }

    private fun AppSession.openEstimate(inWork: Boolean): ru.midavel.project.Project {
        signUp()
        val project = newProject("Main", inWork)
        val api = MidavelApplication.appComponent.estimateApi
        val step = await(api.getEstimateView(project.estimateInfoList.last().id)).positionsTable!!.steps!!.first()
        await(api.createPosition(step.id!!, "Brick", "pcs", BigDecimal(100), BigDecimal(25), "material", null, null, null))
        await(api.createPosition(step.id!!, "Laying", "m2", BigDecimal(10), BigDecimal(300), "labor", null, null, null))
        click("controller_company_dashboard_reload")
        clickText("House")
        clickText("Main")
        waitFor("the estimate's row") { shows("Brick") }
        return project
    }

    private fun AppSession.toolbarSpinner(): Spinner = (view("toolbar_container") as ViewGroup).findViewById(id("spinner"))

    /** Picks the section at [index] in the toolbar's chooser. */
    private fun AppSession.section(index: Int) {
        pause()
        toolbarSpinner().setSelection(index)
        pause()
    }

    /** Taps the tour's screen, as a user steps to the next stage. */
    private fun AppSession.tourTap() {
        pause()
        (view("tour") as ViewGroup).getChildAt(0).performClick()
        pause(); pause()
    }

    private fun AppSession.estimateStatus(project: ru.midavel.project.Project): EstimateStatus {
        val dashboard = MidavelApplication.appComponent.dashboardRepository
        // The load is turned into a Single so await can block until the dashboard is reloaded;
        // single then requires exactly one matching project.
        await(dashboard.loadDashboard(null, null).toSingleDefault(Unit))
        return await(dashboard.observeItems().firstOrError()).projects.single { it.id == project.id }.estimateInfoList.single().status
    }
}
