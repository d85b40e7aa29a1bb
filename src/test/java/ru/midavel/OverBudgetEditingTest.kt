package ru.midavel

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.ViewGroup
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.midavel.estimate.table4.EstimateTable

/** Rows added beyond the budget of an estimate in work, through the over-budget editing screen. */
@Config(qualifiers = "w411dp-h1600dp")
class OverBudgetEditingTest : AppTest() {

    @Test
    fun aPurchaseOverBudgetRowReachesTheServerAndTheTable() {
        val app = AppSession()
        val estimateId = app.openOverBudget(R.string.toolbar_option_purchase, R.string.purchase_over_budget)

        app.tap("add_button")
        app.type("nameEditView", "Cement")
        app.tap("toolbar_check")
        val empty = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the empty unit refused") { (app.view("unitEditLayout") as TextInputLayout).error == empty }
        assertEquals(null, (app.view("nameEditLayout") as TextInputLayout).error)
        assertTrue(app.excess(estimateId).isEmpty())

        app.type("unitEditView", "bag")
        app.type("priceEditView", "400")
        app.type("amountEditView", "12")
        app.tap("toolbar_check")
        app.waitFor("the editor closed") { app.find("nameEditView") == null }
        assertEquals(listOf("Cement/bag/12/400/4800"), app.excess(estimateId))
        app.waitFor("the row in the table") { app.shows("Cement") }
        app.waitFor("the Plan total of the added row") { app.planTotal() == "4800" }

        // The row's dialog saves a new amount and keeps the price.
        app.clickText("Cement")
        app.waitFor("the row's dialog") { app.shows("1. Cement") }
        app.saveAmount("1", "0")
        app.waitFor("the saved row") { app.excess(estimateId) == listOf("Cement/bag/10/400/4000") }

        // Opened again, a Save there is what CANCEL of a later change puts back, and CANCEL ends editing.
        app.back()
        app.waitFor("the dialog closed") { !app.shows("1. Cement") }
        app.clickText("Cement")
        app.waitFor("the row's dialog") { app.shows("1. Cement") }
        app.saveAmount("2", "0")
        app.waitFor("the saved row") { app.excess(estimateId) == listOf("Cement/bag/20/400/8000") }
        app.enterAmount("5")
        app.tap("cancel_button")
        app.waitFor("editing ended") { app.find("edit_layout") == null }
        assertEquals("20", app.dialogAmount().text.toString())
        // A saved figure of four digits is put back whole too.
        app.saveAmount("1", "2", "0", "0")
        app.waitFor("the saved row") { app.excess(estimateId) == listOf("Cement/bag/1200/400/480000") }
        app.enterAmount("5")
        app.tap("cancel_button")
        app.waitFor("editing ended") { app.find("edit_layout") == null }
        assertEquals("1200", app.dialogAmount().text.toString().filter(Char::isDigit))
    }

    @Test
    fun aWorkOverBudgetRowKeepsItsPickedDate() {
        val app = AppSession()
        val estimateId = app.openOverBudget(R.string.toolbar_option_work, R.string.work_over_budget)

        app.addRow("Plastering", "m2", "300", "20")
        app.tap("dateEditView")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.datePicker.updateDate(2026, 2, 14)
        app.pause()
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.idle()
        val shown = (app.view("dateEditView") as android.widget.EditText).text.toString()
        app.tap("toolbar_check")
        app.waitFor("the editor closed") { app.find("nameEditView") == null }
        val rows = app.extraWorks(estimateId)
        assertEquals(listOf("Plastering/m2/20/300/6000"), rows.map { it.substringBeforeLast('/') })
        assertTrue("$rows, shown $shown", rows.single().substringAfterLast('/').startsWith("2026-03-14"))
        app.waitFor("the row in the table") { app.shows("Plastering") }

        // The row's dialog shows the row it was opened for.
        app.clickText("Plastering")
        app.waitFor("the row's dialog") { app.shows("1. Plastering") && app.shows("14 March 2026") }
        // Its Save changes that row, and the dialog keeps the saved figures.
        app.saveAmount("3", "0")
        app.waitFor("the saved row") { app.extraWorks(estimateId).map { it.substringBeforeLast('/') } == listOf("Plastering/m2/30/300/9000") }
        repeat(10) { app.idle() }
        assertEquals("30", app.dialogAmount().text.toString())

        // Its removal lowers the Plan total.
        app.waitFor("the Plan total of the saved row") { app.planTotal() == "9000" }
        app.tap("remove_button")
        app.tap("positive")
        app.waitFor("the Plan total without the row") { app.planTotal() == "0" }
        assertTrue(app.extraWorks(estimateId).isEmpty())
    }

    private fun AppSession.dialogAmount(): android.widget.EditText =
        activity.window.decorView.findViewWithTag<ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView>("amount").value as android.widget.EditText

    /** Types the digits [keys] into the open row dialog's amount with the calculator, and saves. */
    private fun AppSession.saveAmount(vararg keys: String) {
        enterAmount(*keys)
        tap("save_button")
    }

    /** Types the digits [keys] into the open row dialog's amount with the calculator. */
    private fun AppSession.enterAmount(vararg keys: String) {
        pause()
        touch(dialogAmount())
        (listOf("clear", "clear") + keys).forEach { tap("calculator_button_$it") }
        tap("calculator_close_button")
    }

    /** The digits of the shown Plan total. */
    private fun AppSession.planTotal(): String? =
        texts().let { it.getOrNull(it.indexOf(activity.getString(R.string.plan_total)) + 1) }?.filter(Char::isDigit)

    /** Signs up, makes a project with an estimate in work, opens it and the section's over-budget tab. */
    private fun AppSession.openOverBudget(section: Int, tab: Int): Long {
        signUp()
        val project = newProject("Main", inWork = true)
        click("controller_company_dashboard_reload")
        clickText("House")
        clickText("Main")
        val spinner = (view("toolbar_container") as ViewGroup).findViewById<Spinner>(id("spinner"))
        waitFor("the sections") { spinner.adapter != null && spinner.adapter.count > 2 }
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == activity.getString(section) }
        pause()
        spinner.setSelection(index)
        pause()
        clickText(activity.getString(tab))
        pause()
        return project.estimateInfoList.single().id
    }

    private fun AppSession.excess(estimateId: Long): List<String> =
        rows(await(MidavelApplication.appComponent.estimateApi.getPurchaseView(estimateId)).excess, "name", "unit", "amount", "price", "cost")

    private fun AppSession.extraWorks(estimateId: Long): List<String> =
        rows(await(MidavelApplication.appComponent.estimateApi.getWorkView(estimateId)).extraWorks, "name", "unit", "amount", "price", "cost", "date")

    /** The table's rows as their values of [columns], joined by "/". */
    private fun rows(table: EstimateTable, vararg columns: String): List<String> = table.rows.orEmpty().map { r ->
        val v = r.values.orEmpty().associate { it.id to it.value }
        columns.joinToString("/") { v[it].toString() }
    }
}
