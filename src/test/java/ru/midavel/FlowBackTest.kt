package ru.midavel

import android.view.ViewGroup
import android.widget.Spinner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Coming back from a flow or a card: the screen below is whole again. */
@Config(qualifiers = "w411dp-h1600dp")
class FlowBackTest : AppTest() {

    /** Cancelling the dashboard's "New estimate" flow brings the dashboard back, reloaded. */
    @Test
    fun cancellingTheEstimateFlowShowsTheDashboardAgain() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.find("company_name") != null }
        app.fastAction(R.string.fast_action_create_estimate)
        app.tap("negative")
        app.waitFor("the flow closed") { app.find("first_edit_text") == null }
        app.pause()
        app.waitFor("the dashboard back") { app.find("company_name") != null }
    }

    /** Back with the purchase FAB's card open closes the card and stays on the estimate. */
    @Test
    fun backClosesTheFabCardFirst() {
        val app = AppSession()
        app.signUp()
        app.newProject("Main", inWork = true)
        app.tap("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Main")
        app.waitFor("the estimate") { app.shows("House: Main") && app.find("toolbar_container") != null }
        app.pause()
        (app.view("toolbar_container") as ViewGroup).findViewById<Spinner>(app.id("spinner")).setSelection(2)
        app.pause()
        app.tap("fab1")
        val scan = app.activity.getString(R.string.fab_scan)
        app.waitFor("the purchase actions") { app.shows(scan) }
        app.pause()
        app.back()
        app.pause()
        app.waitFor("the card closed") { !app.shows(scan) }
        assertTrue(app.texts().toString(), app.shows("House: Main") && app.find("fab1") != null)
    }
}
