package ru.midavel

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.midavel.estimate.table.SwitchingColumn
import java.math.BigDecimal

/** The work and purchase sections of an estimate in work: their main tables list the estimate's rows. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateSectionsTest : AppTest() {

    @Test
    fun theWorkAndPurchaseTablesShowTheirRowsWithTheirFigures() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Main", inWork = true)
        val api = MidavelApplication.appComponent.estimateApi
        val step = app.await(api.getEstimateView(project.estimateInfoList.single().id)).positionsTable!!.steps!!.first()
        app.await(api.createPosition(step.id!!, "Brick", "pcs", BigDecimal(100), BigDecimal(25), "material", null, null, null))
        app.await(api.createPosition(step.id!!, "Laying", "m2", BigDecimal(10), BigDecimal(300), "labor", null, null, null))
        app.click("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Main")
        app.waitFor("the estimate's row") { app.shows("Brick") }

        // Work: the labour row, its work done first (nothing yet), then its budget.
        app.section(R.string.toolbar_option_work)
        app.waitFor("the work row") { app.rowValue("Laying") != null }
        val work = app.columnSpinner(R.string.table_work_done)
        assertEquals(listOf(R.string.table_work_done, R.string.table_budget, R.string.table_remain),
            (0 until work.adapter.count).map { (work.adapter.getItem(it) as SwitchingColumn).name })
        assertEquals("0", app.rowValue("Laying"))
        app.pick(work, 1)
        app.waitFor("the work row's budget") { app.rowValue("Laying") == "3 000" }
        assertTrue(app.shows(step.title!!))

        // Purchase: the material row, its purchases first (none yet), then its budget.
        app.section(R.string.toolbar_option_purchase)
        app.waitFor("the purchase row") { app.rowValue("Brick") != null && app.find("third_column_spinner") != null }
        val purchase = app.columnSpinner(R.string.table_purchase)
        assertEquals("0", app.rowValue("Brick"))
        app.pick(purchase, 2)
        app.waitFor("the purchase row's budget") { app.rowValue("Brick")?.replace(" ", "") == "2500" }
        app.pick(purchase, 1)
        app.waitFor("the purchase row's amount") { app.rowValue("Brick") == "100 pcs" }
        assertTrue(app.rowValue("Laying") == null)
    }

    /** The status set to In work on the estimate's screen: its section chooser offers the sections of an estimate in work at once. */
    @Test
    fun theSectionChooserFollowsTheStatusSetOnTheScreen() {
        val app = AppSession()
        app.signUp()
        app.newProject("Main")
        app.click("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Main")
        app.waitFor("the status chooser") { shown(app.activity.window.decorView).any { it is ru.midavel.ui.widget.CustomSpinner } }
        val status = shown(app.activity.window.decorView).filterIsInstance<ru.midavel.ui.widget.CustomSpinner>().single()
        app.pause()
        status.adapter.getDropDownView(1, null, status).performClick()
        val sections = (app.view("toolbar_container") as ViewGroup).findViewById<Spinner>(app.id("spinner"))
        app.waitFor("the sections of an estimate in work") { (0 until sections.adapter.count).any { sections.adapter.getItem(it).toString() == "Progress" } }
    }

    /** Picks a section in the toolbar's chooser by its name. */
    private fun AppSession.section(name: Int) {
        val spinner = (view("toolbar_container") as ViewGroup).findViewById<Spinner>(id("spinner"))
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == activity.getString(name) }
        pick(spinner, index)
    }

    private fun AppSession.pick(spinner: Spinner, index: Int) {
        pause()
        spinner.setSelection(index)
        pause()
    }

    /** The shown table header's column chooser whose first column is [first]. */
    private fun AppSession.columnSpinner(first: Int): Spinner = shown(activity.window.decorView)
        .filterIsInstance<Spinner>()
        .first { it.id == id("third_column_spinner") && (it.adapter.getItem(0) as SwitchingColumn).name == first }

    /** The value shown in the table row titled [title], or null if no such row is shown. */
    private fun AppSession.rowValue(title: String): String? {
        var row: View = shown(activity.window.decorView).filterIsInstance<TextView>()
            .lastOrNull { it.text.toString() == title && it.id == id("name") } ?: return null
        while (row.id != id("contentRoot") && row.parent is View) row = row.parent as View
        return row.findViewById<TextView>(id("value")).text.toString().replace('\u00A0', ' ').replace('\u202F', ' ')
    }

    private fun shown(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } }
        return listOf(view) + (children ?: emptyList())
    }
}
