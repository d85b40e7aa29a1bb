package ru.midavel

import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Subcontractors of an estimate in work: listed and added (with a colour) from a work row's card. */
@Config(qualifiers = "w411dp-h2000dp")
class SubcontractorsTest : AppTest() {

    @Before
    fun startLogging() {
        if (timber.log.Timber.treeCount() == 0) timber.log.Timber.plant(timber.log.Timber.DebugTree())
    }

    @Test
    fun aSubcontractorIsAddedWithItsColourAndListed() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        val estimateId = project.estimateInfoList.single().id
        val api = MidavelApplication.appComponent.estimateApi
        val step = app.await(api.getEstimateView(estimateId)).positionsTable!!.steps!!.first()
        app.await(api.createPosition(step.id!!, "Brick", "pcs", BigDecimal(100), BigDecimal(25), "labor", null, null, null))

        app.openWorkRow(project)
        app.waitFor("the appointment button") { app.find("subcontractor_appointment_button") != null }
        app.tap("subcontractor_appointment_button")
        app.waitFor("the subcontractor list") { app.find("recycler_view") != null && app.shows(app.activity.getString(R.string.subcontractor_title)) }
        app.tap("add_button")

        // An empty name and a malformed address are refused before anything is sent.
        app.waitFor("the adding screen") { app.find("subcontractor_name_view") != null }
        app.type("subcontractor_email_view", "brigade-at-example")
        app.tap("toolbar_check")
        assertEquals(app.activity.getString(R.string.error_can_not_be_empty), (app.view("subcontractor_name_layout") as TextInputLayout).error)
        assertEquals(app.activity.getString(R.string.error_check_input), (app.view("subcontractor_email_layout") as TextInputLayout).error)

        // The second colour of the palette (the last one is preselected).
        // The adding screen's own list (its binding's ids; the subcontractor list below has one too).
        val colours = (app.view("subcontractor_name_layout").parent as android.view.ViewGroup)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(app.id("recycler_view"))
        app.waitFor("the palette") { colours.childCount > 1 }
        app.pause()
        colours.getChildAt(1).performClick()
        app.idle()
        app.type("subcontractor_name_view", "Бригада Петрова")
        app.type("subcontractor_email_view", "petrov@example.com")
        app.tap("toolbar_check")
        app.waitFor("the subcontractor on the server") { subcontractors(app, estimateId).isNotEmpty() }
        val saved = subcontractors(app, estimateId).single()
        assertEquals("Бригада Петрова", saved.name)
        assertEquals("petrov@example.com", saved.email)
        assertEquals("D81B60", saved.color!!.removePrefix("#").uppercase())
        app.waitFor("the row's subcontractor") { app.shows("Бригада Петрова") }
        // The list took the new subcontractor back and appointed it to the row's work.
        app.waitFor("the work appointed on the server") { workSubcontractors(app, estimateId) == listOf(saved.id.toString()) }
        app.waitFor("the subcontractor list closed") { app.find("subcontractor_name_layout") == null && !app.shows(app.activity.getString(R.string.subcontractor_title)) }
        // The open row card names it too.
        app.waitFor("the card's subcontractor") { (app.find("subcontractor_name_view") as? android.widget.TextView)?.text?.toString() == "Бригада Петрова" }
    }

    /** The subcontractors of the works of the estimate's one row, as the server holds them. */
    private fun workSubcontractors(app: AppSession, estimateId: Long): List<String> =
        app.await(MidavelApplication.appComponent.estimateApi.getWorkView(estimateId)).positions.steps!!.first().rows!!.single()
            .values!!.first { it.id == "works" }.values.map { work -> work.first { it.id == "subcontractorId" }.value.orEmpty() }

    private fun subcontractors(app: AppSession, estimateId: Long) =
        app.await(MidavelApplication.appComponent.estimateApi.getWorkView(estimateId)).subcontractors.orEmpty()

    private fun textsOf(v: android.view.View): List<String> =
        listOfNotNull((v as? android.widget.TextView)?.text?.toString()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textsOf(g.getChildAt(it)) } } ?: emptyList())

    /** The estimate's "Work" section, opened from the dashboard, and the card of its row. */
    private fun AppSession.openWorkRow(project: ru.midavel.project.Project) {
        click("controller_company_dashboard_reload")
        clickText("House")
        clickText(project.estimateInfoList.single().name!!)
        waitFor("the estimate's row") { shows("Brick") }
        val work = activity.getString(R.string.toolbar_option_work)
        waitFor("the section chooser") { ((find("toolbar_root") as? android.view.ViewGroup)?.findViewById<Spinner>(id("spinner"))?.adapter?.count ?: 0) > 1 }
        val spinner = (view("toolbar_root") as android.view.ViewGroup).findViewById<Spinner>(id("spinner"))
        val index = (0 until spinner.adapter.count).first {
            spinner.adapter.getItem(it).toString().contains("WORK") || textsOf(spinner.adapter.getView(it, null, spinner)).contains(work)
        }
        pause()
        spinner.setSelection(index)
        idle()
        waitFor("the work table's row") { shows("Brick") }
        clickText("Brick")
        idle()
    }
}
