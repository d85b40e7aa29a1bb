/*
 * Robolectric tests that edit a budget estimate's table through the app's screens and then check
 * the result on the server. Each test opens an estimate with openEstimate, sometimes seeding
 * positions or steps through estimateApi or the backend first. It acts through taps, typing,
 * spinner selection and key presses, then uses waitFor until the screen and the server agree. The
 * rows and vat helpers read the estimate view back from the server, so the assertions check stored
 * state and not only what is drawn.
 */
package ru.midavel

import backend.addEstimateStep
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Editing a budget estimate's table from the estimate screen. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateEditingTest : AppTest() {

    @Test
    fun aRowAddedInTheTableReachesTheServerAndTheTotals() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls")

        // Saving a fresh row form with no name must be refused on the form and send nothing to the
        // server.
        app.tap("add_button")
        app.tap("toolbar_check")
        val empty = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the empty name refused") { (app.view("nameEditLayout") as TextInputLayout).error == empty }
        assertTrue(app.rows(estimateId).isEmpty())

        app.type("nameEditView", "Brick")
        app.type("unitEditView", "pcs")
        app.type("priceEditView", "25")
        app.type("amountEditView", "100")
        app.tap("toolbar_check")
        app.waitFor("the row in the table") { app.shows("Brick") && app.find("nameEditView") == null }
        // Cost is amount times price: 100 × 25 = 2500, in the order name/unit/amount/price/cost.
        assertEquals(listOf("Brick/pcs/100/25/2500"), app.rows(estimateId))
        // Formatted sums may use a no-break or narrow no-break space as the thousands separator,
        // so both become a plain space before comparing with "2 500".
        val texts = app.texts().map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
        // At least three shown texts must equal the row's cost. The message lists every shown text
        // when the check fails.
        assertTrue(texts.toString(), texts.count { it == "2 500" } >= 3)
    }

    @Test
    fun aRowIsChangedThenDeletedThroughItsDialog() {
        val app = AppSession()
        // The seed is one material row in the first step, Brick: 100 pcs at 25.
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(MidavelApplication.appComponent.estimateApi.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(MidavelApplication.appComponent.estimateApi.createPosition(step.id!!, "Brick", "pcs", java.math.BigDecimal(100), java.math.BigDecimal(25), "material", null, null, null))
        }
        app.clickText("Brick")
        app.tap("edit_button")
        // Typing waits until the form holds the row's amount of 100, so the new value replaces a
        // loaded value.
        app.waitFor("the row's values") { (app.find("amountEditView") as? android.widget.EditText)?.text?.toString() == "100" }
        app.type("amountEditView", "120")
        app.tap("toolbar_check")
        // After the change, 120 × 25 = 3000.
        app.waitFor("the server's changed row") { app.rows(estimateId) == listOf("Brick/pcs/120/25/3000") }
        app.waitFor("the new total") { app.find("nameEditView") == null && app.texts().map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }.count { it == "3 000" } >= 3 }

        // Back in the row's dialog: the back key closes it and keeps the table.
        app.back()
        // The dialog counts as closed once its edit button is gone.
        app.waitFor("the dialog closed") { app.find("edit_button") == null }
        assertTrue(app.texts().toString(), app.shows("Brick") && app.find("add_button") != null)
        app.clickText("Brick")
        app.tap("edit_button")
        // Delete asks for confirmation, and positive accepts it.
        app.tap("deletePositionBtn")
        app.tap("positive")
        app.waitFor("the server without the row") { app.rows(estimateId).isEmpty() }
        app.waitFor("the row's dialog closed") { app.find("edit_button") == null && !app.shows("Brick") }
        // A second back press leaves the estimate screen, whose title is "House: Walls".
        app.back()
        app.waitFor("the estimate left") { !app.shows("House: Walls") }
    }

    @Test
    fun theVatModeChosenReachesTheServer() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(MidavelApplication.appComponent.estimateApi.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(MidavelApplication.appComponent.estimateApi.createPosition(step.id!!, "Brick", "pcs", java.math.BigDecimal(100), java.math.BigDecimal(25), "material", null, null, null))
        }
        // A new estimate starts with VAT not included.
        assertEquals("vat_not_included", app.vat(estimateId))

        app.tap("estimate_info_row_vat_button")
        val spinner = app.view("vat_spinner") as android.widget.Spinner
        // A finger on the VAT screen's empty area, where the row lies beneath, opens nothing there.
        app.pause()
        // The touch goes to the last shown "Brick" text, the table row under the VAT screen. The
        // check below expects no row dialog.
        app.touch(app.shownViews(app.activity.window.decorView).last { (it as? android.widget.TextView)?.text?.toString() == "Brick" })
        assertTrue(app.find("edit_button") == null)
        // The spinner gets its adapter only after loading, so selection waits for it.
        app.waitFor("the VAT modes") { spinner.adapter != null }
        // Selection is by VatMode ordinal, so the spinner's order must match the enum's
        // declaration order.
        spinner.setSelection(ru.midavel.estimate.VatMode.ADDED.ordinal)
        app.idle()
        app.tap("toolbar_check")
        app.waitFor("the server's VAT mode") { app.vat(estimateId) == "vat_added" }
        app.waitFor("the editor closed") { app.find("vat_spinner") == null }
        app.waitFor("no progress left over the estimate") { app.shownViews(app.activity.window.decorView).none { it is android.widget.ProgressBar } }
    }

    @Test
    fun theStepSwitcherShowsEachStepWithItsRows() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls") { id ->
            val api = MidavelApplication.appComponent.estimateApi
            // The second step, Roof, is added straight on the backend, and Tile goes only there.
            val roof = server.addEstimateStep(id, "Roof")
            await(api.createPosition(roof, "Tile", "m2", java.math.BigDecimal(40), java.math.BigDecimal(10), "material", null, null, null))
        }
        // The first step's title is not set by the test, so it is read from the server.
        val first = app.await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!.first().title!!
        app.waitFor("the first step") { (app.view("step_name_view") as android.widget.TextView).text == first }
        // With two steps, the first enables only next, and the last enables only prev.
        assertTrue(app.view("next_step_button").isEnabled)
        assertTrue(!app.view("prev_step_button").isEnabled)
        assertTrue(!app.shows("Tile"))

        app.tap("next_step_button")
        app.waitFor("the second step with its row") { (app.view("step_name_view") as android.widget.TextView).text == "Roof" && app.shows("Tile") }
        assertTrue(!app.view("next_step_button").isEnabled)
        assertTrue(app.view("prev_step_button").isEnabled)

        app.tap("prev_step_button")
        app.waitFor("the first step again") { (app.view("step_name_view") as android.widget.TextView).text == first && !app.shows("Tile") }
    }

    @Test
    fun extraChargeRowsLeftAfterARemovalReachTheServer() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls")
        app.tap("margin_button")
        val add = app.activity.getString(R.string.add_position)
        // Three taps give three empty extra-charge rows.
        repeat(3) { app.clickText(add) }
        // Shown views come in tree order, so index i picks the i-th visible row.
        fun shown(name: String) = app.shownViews(app.activity.window.decorView).filter { it.id == app.id(name) }.map { it as android.widget.TextView }
        listOf("Tax" to "5", "Fee" to "7", "Risk" to "9").forEachIndexed { i, (name, value) ->
            shown("positionNameView")[i].text = name
            shown("positionValueView")[i].text = value
        }
        // Removing the first row leaves the other two, renumbered, in their order.
        app.pause()
        // The first delete control belongs to Tax, leaving Fee and Risk.
        app.shownViews(app.activity.window.decorView).first { it.id == app.id("positionDeleteView") }.performClick()
        app.pause()
        // Index labels are renumbered after removal: "1.", "2.".
        assertEquals(listOf("1. Fee", "2. Risk"), shown("positionIndexView").zip(shown("positionNameView")) { i, n -> "${i.text} ${n.text}" })
        app.tap("toolbar_check")
        app.waitFor("the server's extra charges") {
            // Values are truncated with toInt, so 7 reads as "Fee/7".
            app.await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!.first().margin?.marginItems.orEmpty()
                .map { "${it.name}/${it.value.toInt()}" } == listOf("Fee/7", "Risk/9")
        }
    }

    /**
     * The VAT mode is the estimate's margin calculateVat string, such as "vat_added", or null
     * without a margin.
     */
    private fun AppSession.vat(estimateId: Long): String? =
        await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).margin?.calculateVat

    /** The server's rows of the estimate's steps, as name/unit/amount/price/cost. */
    private fun AppSession.rows(estimateId: Long): List<String> =
        await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!
            .flatMap { it.rows.orEmpty() }.map { r ->
                val v = r.values.orEmpty().associate { it.id to it.value }
                // A missing value shows as "null", because toString is called on a null value.
                listOf("name", "unit", "amount", "price", "cost").joinToString("/") { v[it].toString() }
            }
}
