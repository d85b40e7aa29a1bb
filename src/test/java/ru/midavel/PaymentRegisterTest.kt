/*
 * Drives the app through Robolectric as a user would, and checks each result against what the
 * server returns. Each test signs up in a fresh AppSession, creates a project with an estimate
 * through the app's repository and API, and then opens a payment screen. The screens are the
 * dashboard's payment form, the estimate screen's customer section, the project details and the
 * consolidated payments with their register. Helpers shared with PaymentsTest set data up and read
 * it back: newProject, payments, openPaymentForm, await and tap, which pauses first so the app's
 * tap throttle accepts the tap. chooseSection and toolbarSpinner pick a section from the estimate
 * screen's toolbar chooser.
 */
package ru.midavel

import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Date

/**
 * Payments for work, the customer payments of an estimate, the project's consolidated customer
 * payments with their register, and editing a payment there, reached as a user goes.
 */
@Config(qualifiers = "w411dp-h1600dp")
class PaymentRegisterTest : AppTest() {

    @Test
    fun aPaymentForWorkFromTheDashboardReachesTheServer() {
        val app = AppSession()
        app.signUp()
        val estimateId = app.newProject("Walls", inWork = true).estimateInfoList.single().id
        // Opens the payment form through the dashboard's fast action. openPaymentForm clicks the
        // estimate by its text, which is why the estimate was named Walls.
        app.openPaymentForm(R.string.company_dashboard_dialog_payment_for_subcontractor_option)

        // An empty amount is refused by the form itself. The error shows in the amount's layout,
        // and the server's paid_work stays 0.
        app.type("payment_amount_view", "")
        app.tap("toolbar_check")
        val error = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the amount error") { (app.view("payment_amount_input_layout") as TextInputLayout).error == error }
        assertEquals(0f, app.paidWork(estimateId))

        // A valid save returns to the estimate screen, whose title joins the project and estimate
        // names. The server's paid_work header then reads 700.
        app.type("payment_amount_view", "700")
        app.type("comment_view", "Plaster")
        app.tap("toolbar_check")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        assertEquals(700f, app.paidWork(estimateId))
    }

    @Test
    fun aCustomerPaymentFromTheEstimateScreenReachesTheServer() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        app.tap("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Walls")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        // Selects the customer section in the toolbar spinner, so that fab1 offers the
        // payment-from-customer action.
        app.chooseSection(R.string.toolbar_option_customer_2)
        app.tap("fab1")
        app.clickText(app.activity.getString(R.string.fab_payment_from_customer))

        // A comma decimal is refused as not a number. The error sits on the dialog's edit field,
        // and the server holds no payment.
        app.type("edit", "12,5")
        app.tap("positive")
        val error = app.activity.getString(R.string.error_must_be_a_number)
        app.waitFor("the number error") { (app.view("edit") as TextView).error?.toString() == error }
        assertTrue(app.payments(project).isEmpty())

        app.type("edit", "900")
        app.tap("positive")
        app.waitFor("the dialog closed") { app.find("edit") == null }
        app.waitFor("the payment on the server") { app.payments(project).isNotEmpty() }
        // compareTo ignores scale, so 900 matches the server's sum whatever scale it comes back
        // with. equals would not.
        assertEquals(0, BigDecimal("900").compareTo(app.payments(project).single().sum))
    }

    @Test
    fun consolidatedPaymentsShowTheServersSumsAndAPaymentIsEditedInTheRegister() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        val c = MidavelApplication.appComponent
        val estimateId = project.estimateInfoList.single().id
        // 100 pcs at 25 agreed, 60 of them done; the customer paid 1 000.
        val step = app.await(c.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!.first()
        // The position goes under the first step of the estimate view's positions table.
        // positionsTable, steps and the step id must be present, or the test stops on the !!
        // checks.
        val position = app.await(c.estimateApi.createPosition(step.id!!, "Brick", "pcs", BigDecimal(100), BigDecimal(25), "labor", null, null, null))
        app.await(c.estimateApi.createWorkFromPosition(estimateId, position.position!!.id, "2024-03-05 10:00:00", 60f, 0))
        app.await(c.operationRepository.scheduleOperation(estimateId, BigDecimal(1000), Date(), "Advance"))

        app.openConsolidatedPayments()
        app.waitFor("the consolidated payments") { app.shows(app.activity.getString(R.string.customer_payments_total_title)) }
        // The server's consolidated paid total must equal the 1000 scheduled above.
        // observeOperation takes the project id as an Int.
        val finance = app.await(c.operationRepository.observeOperation(project.id.toInt()))
        assertEquals(0, BigDecimal(1000).compareTo(finance.totalPaymentsConsolidation.paid))
        // Contract price, paid, done (60 of 100 at 25) and what is left to pay, for the estimate and in total.
        val texts = app.texts().map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
        // 2 500 = 100 × 25 agreed, and 1 500 = 60 × 25 done. 500 = 1 500 − 1 000 paid. The Total
        // row repeats the same figures because there is one estimate.
        val table = listOf("Walls", "2 500", "1 000", "1 500", "500", "Total", "2 500", "1 000", "1 500", "500")
        // indexOfSubList needs all ten texts to appear consecutively and in this order. On
        // failure, the message lists every shown text.
        assertTrue(texts.toString(), java.util.Collections.indexOfSubList(texts, table) >= 0)

        app.tap("controller_consolidated_customer_payments_register_button")
        app.waitFor("the register") { app.shows("Advance") && app.shows(app.activity.getString(R.string.comment)) }
        // The payment's edit form refuses an empty amount with some error on its layout. Only the
        // presence of an error is checked.
        app.tap("edit_button")
        app.type("payment_amount_view", "")
        app.tap("toolbar_check")
        app.waitFor("the amount error") { (app.view("payment_amount_input_layout") as TextInputLayout).error != null }
        app.type("payment_amount_view", "1200")
        app.type("comment_view", "Second advance")
        app.tap("toolbar_check")
        // The wait ends only when the edit form is gone and the register shows the new comment.
        // The server must then hold one payment with both new values.
        app.waitFor("the edited payment in the register") { app.find("payment_amount_view") == null && app.shows("Second advance") }
        val payment = app.payments(project).single()
        assertEquals(0, BigDecimal(1200).compareTo(payment.sum))
        assertEquals("Second advance", payment.comment)
        assertTrue(app.texts().any { it.replace('\u00A0', ' ').replace('\u202F', ' ') == "1 200" })
        // The system back leaves the register. The toolbar's Back, found by its content
        // description among the shown views, then leaves the consolidated payments, after a pause
        // for the throttle.
        app.back()
        app.pause()
        app.shownViews(app.view("toolbar")).first { it.contentDescription == app.activity.getString(R.string.back) }.performClick()
        app.waitFor("the project details") { app.find("controller_consolidated_customer_payments_register_button") == null }
    }

    @Test
    fun aPaymentForWorkOfNothingIsRefusedByTheServerAndTheFormStays() {
        val app = AppSession()
        app.signUp()
        val estimateId = app.newProject("Walls", inWork = true).estimateInfoList.single().id
        app.openPaymentForm(R.string.company_dashboard_dialog_payment_for_subcontractor_option)
        // Zero gets past the form and is refused by the server. The app shows its API error alert,
        // and paid_work stays 0.
        app.type("payment_amount_view", "0")
        app.tap("toolbar_check")
        app.waitFor("the refusal") { app.shows(app.activity.getString(R.string.error_api)) }
        assertEquals(0f, app.paidWork(estimateId))
        // negative closes the alert, and the form is left with the typed 0 still in it.
        app.tap("negative")
        app.waitFor("the form again") { !app.shows(app.activity.getString(R.string.error_api)) }
        assertEquals("0", (app.view("payment_amount_view") as TextView).text.toString())
    }

    @Test
    fun aPaymentRemovedInTheRegisterLeavesTheServer() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        // The payment of 300 is scheduled through the repository before any screen opens, so the
        // register shows it when first loaded.
        app.await(MidavelApplication.appComponent.operationRepository.scheduleOperation(project.estimateInfoList.single().id, BigDecimal(300), Date(), "Deposit"))
        app.openConsolidatedPayments()
        app.tap("controller_consolidated_customer_payments_register_button")
        app.waitFor("the register") { app.shows("Deposit") }
        // Deleting asks for confirmation, and positive confirms it. The server must then hold no
        // payments for the project.
        app.tap("delete_button")
        app.tap("positive")
        app.waitFor("the payment gone from the register") { !app.shows("Deposit") }
        assertTrue(app.payments(project).isEmpty())
        // No progress is left over the register: a finger on its toolbar's Back leaves it.
        app.touch(app.shownViews(app.view("toolbar")).first { it.contentDescription == app.activity.getString(R.string.back) })
        app.waitFor("the register gone") { app.find("controller_customer_payments_register_recycler_view") == null }
    }

    @Test
    fun aCustomerPaymentAddedFromTheProjectDetailsClosesTheForm() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        app.tap("title_button")
        app.waitFor("the project in the list") { app.shows("House") }
        app.tap("item_project_ripple_overlay")
        app.clickText(app.activity.getString(R.string.project_details_payments_add_payment))
        // Waits until the estimate spinner's adapter holds two entries. This customer payment form
        // shows the estimate title and has neither an estimate error nor a subcontractor chooser.
        app.waitFor("the estimates") { (app.view("estimate_spinner_view") as Spinner).adapter?.count == 2 }
        assertEquals(app.activity.getString(R.string.estimate), (app.view("estimate_title") as TextView).text.toString())
        assertTrue(app.find("estimate_error_view") == null && app.find("subcontractor_spinner_view") == null)
        (app.view("estimate_spinner_view") as Spinner).setSelection(1)
        app.type("payment_amount_view", "400")
        app.tap("toolbar_check")
        // The form closing is the sign that the save finished. The server's single payment must
        // then be 400.
        app.waitFor("the form closed") { app.find("payment_amount_view") == null }
        assertEquals(0, BigDecimal(400).compareTo(app.payments(project).single().sum))
    }

    /** The project House from the project list, then its payments. */
    private fun AppSession.openConsolidatedPayments() {
        // title_button leads to the project list. House is the project name newProject gives, and
        // its ripple overlay opens the project details.
        tap("title_button")
        waitFor("the project in the list") { shows("House") }
        tap("item_project_ripple_overlay")
        clickText(activity.getString(R.string.project_details_payments_check_payments))
    }

    /**
     * Reads the paid_work header from the server's work view. first throws if that header is
     * absent, and !! throws if its value is null.
     */
    private fun AppSession.paidWork(estimateId: Long) =
        await(MidavelApplication.appComponent.estimateApi.getWorkView(estimateId)).estimateInfo!!.headerValues.first { it.id == "paid_work" }.value!!.toFloat()
}

/** Picks a section (by its title) in the estimate screen's toolbar chooser, as a user does. */
internal fun AppSession.chooseSection(title: Int) {
    val text = activity.getString(title)
    // Waits first for a visible spinner, then for the title among its items, because the sections
    // can arrive after the chooser shows.
    waitFor("the section chooser") { toolbarSpinner() != null }
    val spinner = toolbarSpinner()!!
    waitFor("the section $text") { (0 until spinner.adapter.count).any { spinner.adapter.getItem(it) == text } }
    val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == text }
    // Pauses as before a tap, since the selection goes through the same throttled handlers. idle
    // then lets them run.
    pause()
    spinner.setSelection(index)
    idle()
}

/**
 * Returns null while toolbar_root is absent, or while its spinner is missing or not visible. The
 * waits in chooseSection keep polling until then.
 */
private fun AppSession.toolbarSpinner(): Spinner? {
    val root = find("toolbar_root") ?: return null
    return root.findViewById<Spinner>(id("spinner"))?.takeIf { it.visibility == android.view.View.VISIBLE }
}
