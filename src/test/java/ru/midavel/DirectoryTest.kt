package ru.midavel

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Price directories, opened from the dashboard: searched, and a position added from them to an estimate. */
@Config(qualifiers = "w411dp-h1600dp")
class DirectoryTest : AppTest() {

    @Test
    fun aPositionFoundInTheGlobalDirectoryIsAddedToAnEstimate() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls")
        app.openGlobalDirectory()
        app.findPosition("штукатур", "Штукатурные работы", "Штукатурка стен гипсовой смесью по маякам")
        assertTrue(app.shows("Смесь штукатурная гипсовая, 30 кг"))
        assertTrue(!app.shows("Шпатлёвка стен под покраску"))

        app.addShownPosition("Штукатурка стен гипсовой смесью по маякам", "12")
        app.clickText("Walls")
        app.waitFor("the notice") { app.shows(app.activity.getString(R.string.company_dashboard_directory_position_successfully_added_for_global_directory)) }
        val row = app.rows(project).single()
        assertEquals("Штукатурка стен гипсовой смесью по маякам", row["name"])
        assertEquals("12", row["amount"])
        assertEquals("450", row["price"])
        assertEquals("м²", row["unit"])

        // "Yes" goes on to the estimate, which shows the new row.
        app.tap("positive")
        app.waitFor("the estimate") { app.shows("House: Walls") && app.shows("Штукатурка стен гипсовой смесью по маякам") }
    }

    /** The second global directory is chosen from the directory chooser and searched. */
    @Test
    fun aPositionIsFoundInTheSecondGlobalDirectory() {
        val app = AppSession()
        app.signUp()
        app.openGlobalDirectory()
        app.pause()
        (app.view("spinner_view") as Spinner).setSelection(1)
        app.findPosition("кабель", "Проводка", "Кабель ВВГнг-LS 3×2,5")
    }

    /** Without an estimate to take it, a position is not added; the company's own directories are browsed too (none yet). */
    @Test
    fun withoutAnEstimateNothingIsAddedAndTheCompanyHasNoDirectoriesYet() {
        val app = AppSession()
        app.signUp()
        app.openGlobalDirectory()
        app.findPosition("ламинат", "Напольные покрытия", "Ламинат 33 класс")
        app.addShownPosition("Ламинат 33 класс", "5")
        val refusal = app.activity.getString(R.string.company_dashboard_directory_no_estimates_to_add_positions)
        app.waitFor("the refusal") { dialog()?.let { d -> allViews(d.window!!.decorView).any { (it as? TextView)?.text?.toString() == refusal } } == true }
        app.pause()
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()

        app.pause()
        (app.view("toolbar_spinner_view") as Spinner).setSelection(0)
        app.waitFor("the company's directories") { app.pause(); app.shows(app.activity.getString(R.string.zero_data_directory_list)) }
        assertTrue(!app.shows("Ламинат 33 класс") && app.find("progress_view") == null)
        assertTrue(app.view("directory_overlay_container").top >= app.view("controller_creating_supply_request_search_container").bottom)
    }

    private fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun AppSession.openGlobalDirectory() {
        clickText(activity.getString(R.string.directory_global_pricing_title))
        waitFor("the directory screen") { find("search_edit_text") != null }
    }

    /** Searches the first global directory for [query], opens the found [group] and waits for [position]. */
    private fun AppSession.findPosition(query: String, group: String, position: String) {
        type("search_edit_text", query)
        waitFor("the found group") { pause(); shows(group) }
        clickInRow(group, "arrowContainer")
        waitFor("the found rows") { pause(); shows(position) }
    }

    /** Opens the shown [position], asks to add it to an estimate and gives the [amount]. */
    private fun AppSession.addShownPosition(position: String, amount: String) {
        clickText(position)
        waitFor("the position dialog") { find("add_to_estimate_button") != null }
        tap("add_to_estimate_button")
        waitFor("the amount dialog") { find("edit") != null }
        type("edit", amount)
        tap("positive")
    }

    /** The rows of the project's estimate as the server holds them: value id to value. */
    private fun AppSession.rows(project: ru.midavel.project.Project): List<Map<String?, String?>> {
        val api = MidavelApplication.appComponent.estimateApi
        val view = await(api.getEstimateView(project.estimateInfoList.single().id))
        return view.positionsTable!!.steps!!.flatMap { it.rows.orEmpty() }.flatMap { listOf(it) + it.childs.orEmpty() }
            .map { r -> r.values.orEmpty().associate { it.id to it.value } }
    }

    /** Clicks the view [id] in the list row that shows [text]. */
    private fun AppSession.clickInRow(text: String, id: String) {
        var v: View = allViews(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text }
        while (allViews(v).none { it.id == id(id) }) v = v.parent as View
        pause()
        allViews(v).first { it.id == id(id) }.performClick()
        idle()
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
