package ru.midavel

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * Supply requests of an estimate in work (made from the Work section with positions of their own,
 * edited, shown with their status and deleted in the Requests tab), and the margins of a step.
 */
@Config(qualifiers = "w411dp-h1600dp")
class SupplyRequestTest : AppTest() {

    @Test
    fun aSupplyRequestIsMadeWithItsPositionsAndDeleted() {
        val app = AppSession()
        val estimateId = app.openWorkEstimate("Walls")
        app.pickSection(R.string.toolbar_option_work)
        app.waitFor("the supply request action") { app.find("fab3") != null }
        app.tap("fab3")
        app.clickText(app.activity.getString(R.string.fab_create_supply_request))
        app.waitFor("the request screen") { app.find("controller_creating_supply_request_add_new_button") != null }

        // Nothing chosen yet: the request is refused.
        app.tap("toolbar_check")
        app.waitFor("the refusal") { app.shows(app.activity.getString(R.string.supply_request_screen_no_position_chosen_dialog_message)) }
        app.clickText(app.activity.getString(R.string.ok))

        // A new position: without a name it is refused.
        app.tap("controller_creating_supply_request_add_new_button")
        app.waitFor("the position form") { app.find("controller_creating_new_position_name_field") != null }
        app.tap("toolbar_check")
        val noName = app.activity.getString(R.string.error_creating_new_supply_request_position_empty_name)
        app.waitFor("the name error") { (app.view("controller_creating_new_position_name_field_layout") as TextInputLayout).error == noName }
        app.newPosition("Cement", "bag", "10")
        app.tap("controller_creating_supply_request_add_new_button")
        app.waitFor("the position form") { app.find("controller_creating_new_position_name_field") != null }
        app.newPosition("Sand", "t", "3")
        app.waitFor("both positions listed") { app.shows("Cement") && app.shows("Sand") }

        // Cement's amount is changed; Sand is taken off the request.
        app.touch(app.rowOf("Cement").findViewById(app.id("item_creating_supply_request_edit_button")))
        app.waitFor("the edit form") { app.find("controller_creating_new_position_name_field") != null }
        assertEquals("Cement", (app.view("controller_creating_new_position_name_field") as TextView).text.toString())
        app.type("controller_creating_new_position_amount_field", "12")
        app.tap("toolbar_check")
        app.waitFor("the list again") { app.find("controller_creating_new_position_name_field") == null }
        app.pause()
        (app.rowOf("Sand").findViewById<View>(app.id("item_creating_supply_request_check_box")) as CheckBox).performClick()
        app.idle()

        app.tap("toolbar_check")
        app.clickText(app.activity.getString(R.string.understandably))
        app.waitFor("the request screen closed") { app.find("controller_creating_supply_request_add_new_button") == null }
        val request = app.requests(estimateId).single()
        assertEquals("Cement", request.title)
        assertEquals(0, BigDecimal("12").compareTo(request.amount))

        // The Requests tab lists it with its status; it is deleted from there.
        app.clickText("Requests")
        app.waitFor("the request listed") { app.shows("Cement") }
        assertEquals(request.status.title, app.statusOf("Cement"))
        app.clickText("Cement")
        app.waitFor("its details") { app.find("deleteButton") != null }
        app.tap("deleteButton")
        app.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.pause()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the server to drop the request") { app.requests(estimateId).isEmpty() }
        app.waitFor("the request gone from the list") { !app.shows("Cement") }
    }

    @Test
    fun aStepsMarginsAreChangedAndAnExtraMarginWithoutANameIsLeftOut() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls")
        app.tap("margin_button")
        app.waitFor("the margins") { app.find("laborExtraChargeView") != null }
        app.type("laborExtraChargeView", "15")

        // Two extra margins; the second one has no name and is not kept.
        app.clickText("Add position")
        app.waitFor("an extra margin row") { app.all("positionNameView").size == 1 }
        app.all("positionNameView")[0].text = "Risk"
        app.all("positionValueView")[0].text = "5"
        app.clickText("Add position")
        app.waitFor("a second extra margin row") { app.all("positionNameView").size == 2 }
        app.all("positionValueView")[1].text = "3"
        app.idle()

        app.tap("toolbar_check")
        app.waitFor("the margins screen closed") { app.find("laborExtraChargeView") == null }
        app.waitFor("the server to hold the margins") { app.stepMargin(estimateId).defaultLaborMargin?.compareTo(BigDecimal("15")) == 0 }
        val margin = app.stepMargin(estimateId)
        assertEquals(listOf("Risk"), margin.marginItems!!.map { it.name })
        assertEquals(0, BigDecimal("5").compareTo(margin.marginItems!!.single().value))
    }
}

private fun AppSession.stepMargin(estimateId: Long) =
    await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!.first().margin!!

/** The shown text views with the id name [name], in screen order. */
private fun AppSession.all(name: String): List<TextView> = textViews(activity.window.decorView).filter { it.id == id(name) && it.isShown }

private fun AppSession.requests(estimateId: Long) =
    await(MidavelApplication.appComponent.estimateApi.getSupplyRequests(estimateId.toInt())).getResponseOrThrowError().requests.rows

/** Fills the open position form and saves it. */
private fun AppSession.newPosition(name: String, unit: String, amount: String) {
    type("controller_creating_new_position_name_field", name)
    type("controller_creating_new_position_unit_field", unit)
    type("controller_creating_new_position_amount_field", amount)
    tap("toolbar_check")
    waitFor("the position $name listed") { find("controller_creating_new_position_name_field") == null && shows(name) }
}

/** The row of the request screen's list that shows [title]. */
private fun AppSession.rowOf(title: String): View {
    val list = view("controller_creating_supply_request_recycler_view") as ViewGroup
    return (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(id("item_creating_supply_request_title"))?.text?.toString() == title }
}

/** The status label drawn beside the number of the request [title] in the Requests table. */
private fun AppSession.statusOf(title: String): String {
    var row: View = textViews(activity.window.decorView).single { it.id == id("titleTextView") && it.text.toString() == title }
    while (row.findViewById<View>(id("statusTextView")) == null) row = row.parent as View
    val drawable = row.findViewById<TextView>(id("statusTextView")).compoundDrawables[2]
    return drawable.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(drawable) as String
}

private fun textViews(v: View): List<TextView> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

/** Signs up, makes the project "House" with the estimate [name] put in work and opens it; its id. */
private fun AppSession.openWorkEstimate(name: String): Long {
    pause()
    signUp()
    val id = newProject(name, inWork = true).estimateInfoList.single().id
    tap("controller_company_dashboard_reload")
    clickText("House")
    clickText(name)
    waitFor("the estimate") { shows("House: $name") }
    return id
}

/** Picks a section (by its title) in the estimate screen's toolbar chooser, as a user does. */
private fun AppSession.pickSection(title: Int) {
    val text = activity.getString(title)
    waitFor("the section chooser") { find("toolbar_root")?.findViewById<Spinner>(id("spinner"))?.visibility == android.view.View.VISIBLE }
    val spinner = find("toolbar_root")!!.findViewById<Spinner>(id("spinner"))
    waitFor("the section $text") { (0 until spinner.adapter.count).any { spinner.adapter.getItem(it) == text } }
    val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == text }
    pause()
    spinner.setSelection(index)
    idle()
}
