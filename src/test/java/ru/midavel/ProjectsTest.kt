/*
 * Signs up through AppSession and checks the dashboard, the project list with its search, and
 * project creation, both from the list and through the create-estimate fast action. Some tests
 * create a project directly through dataRepository.createItem and then find it in the UI. Server
 * state is read back through projects(), which reloads the dashboard repository. The tap, tapCard
 * and clickText helpers reset the Throttler's last run time and move the main looper on by 400 ms
 * before each click, so that throttled buttons accept clicks in quick succession.
 */
package ru.midavel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.midavel.util.throttle.Throttler
import java.time.Duration

/** Company dashboard, project list, project creation and project details, as a user reaches them. */
@Config(qualifiers = "w400dp-h2000dp")
class ProjectsTest : AppTest() {

    @Test
    fun dashboardShowsTheCompanyHomeAndItsDirectories() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.shows("Отделочные работы") }
        assertTrue(app.shows(app.activity.getString(R.string.fast_action_create_estimate)))
    }

    @Test
    fun projectCreationShowsTheProjectInTheListWhoseSearchFilters() {
        val app = AppSession()
        app.signUp()
        app.tap("title_button")
        app.tap("controller_project_list_create_project_button")
        // With the name field still empty, confirming should show the input-check error instead of
        // saving.
        app.click("toolbar_check")
        val error = app.activity.getString(R.string.error_check_input)
        app.waitFor("the empty name error") { app.shows(error) }
        app.type("project_name_view", "Дом на Лесной")
        app.click("toolbar_check")
        app.waitFor("the project in the list") { app.find("project_name_view") == null && app.shows("Дом на Лесной") }
        app.type("search_edit_text", "Баня")
        // A query that matches nothing hides the project and shows the zero-data text.
        app.waitFor("the zero-data screen") { !app.shows("Дом на Лесной") && app.shows(app.activity.getString(R.string.zero_data_nothing_found)) }
        // A lower-case fragment of the name is expected to find the project.
        app.type("search_edit_text", "лесн")
        app.waitFor("the search finding the project") { app.shows("Дом на Лесной") }
        assertEquals(listOf("Дом на Лесной"), projects().map { it.name })
    }

    @Test
    fun estimateFlowCreatesAProjectWithItsFirstEstimate() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.shows(app.activity.getString(R.string.fast_action_create_estimate)) }
        app.clickText(app.activity.getString(R.string.fast_action_create_estimate))
        app.type("first_edit_text", "Квартира")
        app.type("second_edit_text", "Черновая отделка")
        app.click("positive")
        // The server is polled until the project made in the flow exists.
        app.waitFor("the project on the server") { projects().isNotEmpty() }
        val project = projects().single()
        assertEquals("Квартира", project.name)
        assertEquals(listOf("Черновая отделка"), project.estimateInfoList.map { it.name })
        app.waitFor("the new estimate's screen") { app.shows("Квартира: Черновая отделка") }
    }

    @Test
    fun projectDetailsShowTheEstimatesAndIndicators() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.shows("Отделочные работы") }
        // The dashboard's filter id is the company under which the project is created.
        val company = MidavelApplication.appComponent.dashboardRepository.filter!!.id
        // The project and its first estimate are made through the repository, bypassing the UI.
        MidavelApplication.appComponent.dataRepository.createItem(company.toLong(), "Гараж", "Кровля").blockingGet()
        app.tap("title_button")
        app.tapCard("Гараж")
        app.waitFor("the details with the estimate") { app.shows("Кровля") }
        assertTrue(app.shows(app.activity.getString(R.string.project_details_estimates_subheader)))
    }

    @Test
    fun estimateFlowAddsAnEstimateToAChosenProject() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.shows("Отделочные работы") }
        val company = MidavelApplication.appComponent.dashboardRepository.filter!!.id
        MidavelApplication.appComponent.dataRepository.createItem(company.toLong(), "Склад", "Фундамент").blockingGet()
        // The dashboard is loaded here so the new project is known before the chooser opens.
        projects()
        app.clickText(app.activity.getString(R.string.fast_action_create_estimate))
        // The chooser's list comes after the dashboard's card of the same name.
        app.waitFor("the project in the chooser") { app.texts().count { it == "Склад" } == 2 }
        app.tapCard("Склад")
        app.type("edit_text", "Стены")
        app.click("positive")
        // The estimate list should grow from one to two, with the new one appended after the
        // existing one.
        app.waitFor("the second estimate on the server") { projects().single().estimateInfoList.size == 2 }
        assertEquals(listOf("Фундамент", "Стены"), projects().single().estimateInfoList.map { it.name })
    }

    private fun projects() = MidavelApplication.appComponent.dashboardRepository.let {
        // The dashboard is loaded with null arguments before its first emitted items are read.
        it.loadDashboard(null, null).blockingAwait()
        it.observeItems().blockingFirst().projects
    }

    /** A click on a throttled (ripple) button, a moment after the last one as a user makes it. */
    private fun AppSession.tap(id: String) {
        // The view is looked up before the throttle is reset and the looper moved on.
        view(id)
        later()
        click(id)
    }

    /** A finger on the middle of the card that shows [text]. */
    private fun AppSession.tapCard(text: String) {
        waitFor("text $text") { shows(text) }
        later()
        // The last TextView with exactly this text is taken, which is the one drawn last in the
        // listing.
        var card: View = all(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text }
        // The walk goes up to the row whose parent is the RecyclerView, so the touch lands on the
        // whole card.
        while (card.parent !is RecyclerView) card = card.parent as View
        touch(card)
    }

    private fun AppSession.later() {
        // lastRunTime is set to 0 through reflection, so the throttle treats its last run as long
        // past.
        Throttler::class.java.getDeclaredField("lastRunTime").apply { isAccessible = true }.setLong(Throttler, 0L)
        // 400 ms of main-looper time then pass, as between two real taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun AppSession.clickText(text: String) {
        waitFor("text $text") { shows(text) }
        later()
        var v: View? = all(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text }
        // The walk goes up to the first clickable ancestor of the matching text; with none, the !!
        // below throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    private fun all(view: View): List<View> {
        // A hidden view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return emptyList()
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }
        return listOf(view) + (children ?: emptyList())
    }
}
