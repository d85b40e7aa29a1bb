/*
 * Drives one user's path to a budget estimate and checks what the estimate screen shows. The test
 * signs up, then seeds a project with one estimate row through the app's repository and API rather
 * than the UI. It then opens the project and estimate by their visible texts and asserts the
 * title, step, status and totals. clickText finds the text's view by walking visible views with
 * allTexts, then climbs to the nearest clickable ancestor.
 */
package ru.midavel

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The estimate screen, opened from the dashboard through the project as a user goes. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateScreenTest : AppTest() {

    @Test
    fun openingABudgetEstimateShowsItsTableStepStatusAndTotals() {
        val app = AppSession()
        app.signUp()
        // Setup through the app's own repository and API: a project with its estimate and one row.
        val dashboard = MidavelApplication.appComponent.dashboardRepository
        // The company id used to create the project comes from the dashboard's filter, so the test
        // must wait until it is loaded.
        app.waitFor("the dashboard") { dashboard.filter != null }
        val project = MidavelApplication.appComponent.dataRepository
            .createItem(dashboard.filter!!.companyId.toLong(), "House", "Main").blockingGet()
        val api = MidavelApplication.appComponent.estimateApi
        // The row is put in the first step of the project's last estimate.
        val step = api.getEstimateView(project.estimateInfoList.last().id).blockingGet().positionsTable!!.steps!!.first()
        api.createPosition(step.id!!, "Brick", "pcs", BigDecimal(100), BigDecimal(25), "material", null, null, null).blockingGet()

        // The project was made behind the UI, so the dashboard is reloaded before its name can be
        // clicked.
        app.click("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Main")

        app.waitFor("the estimate's row") { app.shows("Brick") }
        assertTrue(app.shows("House: Main"))
        assertTrue(app.shows(step.title!!))
        assertTrue(app.shows("Draft"))
        // 100 pcs at 25: the row, the step and the estimate all come to 2 500.
        val texts = app.texts().map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
        // The spaces were normalised so grouped digits compare as plain text. With 100 at 25, the
        // row, the step subtotal and the estimate total each show 2 500.
        assertTrue(texts.toString(), texts.count { it == "2 500" } >= 3)
        assertTrue(texts.toString(), texts.any { it.startsWith("Main, 2 500") })
        assertTrue(app.shows(app.activity.getString(R.string.table_subtotal_for_step)))
        assertTrue(app.shows(app.activity.getString(R.string.table_subtotal_for_estimate)))
    }

    private fun AppSession.clickText(text: String) {
        waitFor("text $text") { texts().contains(text) }
        // The last match in depth-first order is taken when the same text appears more than once.
        var v: View? = allTexts(activity.window.decorView).last { it.text.toString() == text }
        // If no ancestor is clickable, v ends as null and the next line throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    private fun allTexts(view: View): List<TextView> {
        // An invisible or gone view hides its whole subtree, so hidden texts are never matched or
        // clicked.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = listOfNotNull(view as? TextView)
        return own + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allTexts(g.getChildAt(it)) } } ?: emptyList())
    }
}
