package ru.midavel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

/** Customer payments: added through the dashboard's fast action. */
class PaymentsTest : AppTest() {

    @Test
    fun aCustomerPaymentAddedFromTheDashboardReachesTheServer() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls")
        app.openPaymentForm(R.string.company_dashboard_dialog_payment_from_customer_option)

        app.tap("toolbar_check")
        val error = app.activity.getString(R.string.error_incorrect_data)
        app.waitFor("the amount error") { (app.view("payment_amount_input_layout") as TextInputLayout).error == error }
        assertTrue(app.payments(project).isEmpty())
        // The server refuses a payment of nothing; OK closes its alert, and the form is left with no progress over it.
        app.type("payment_amount_view", "0")
        app.tap("toolbar_check")
        app.waitFor("the server's refusal") { app.shows(app.activity.getString(R.string.error_title)) && app.shows("Сумма должна быть больше нуля") }
        app.tap("positive")
        app.waitFor("the form again") { !app.shows(app.activity.getString(R.string.error_title)) }
        assertTrue(app.shownViews(app.activity.window.decorView).none { it is android.widget.ProgressBar })

        app.type("payment_amount_view", "1500.50")
        app.type("comment_view", "Advance")
        app.tap("toolbar_check")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        val payment = app.payments(project).single()
        assertEquals(0, BigDecimal("1500.50").compareTo(payment.sum))
        assertEquals("Advance", payment.comment)
    }
}

/**
 * A project with one estimate (put in work when [inWork]), made through the app's repository and
 * API; the dashboard's data is loaded again so that the app knows it.
 */
internal fun AppSession.newProject(estimateName: String, inWork: Boolean = false): ru.midavel.project.Project {
    val c = MidavelApplication.appComponent
    waitFor("the dashboard loaded") { find("company_name") != null }
    val project = await(c.dataRepository.createItem(c.dashboardRepository.filter!!.companyId.toLong(), "House", estimateName))
    if (inWork) await(c.estimateApi.updateStatus(project.estimateInfoList.single().id, "in_exploitations").toSingleDefault(Unit))
    await(c.dashboardRepository.loadDashboard(null, null).toSingleDefault(Unit))
    return project
}

internal fun AppSession.payments(project: ru.midavel.project.Project) =
    await(MidavelApplication.appComponent.operationRepository.observeOperation(project.id.toInt())).payments

/**
 * The user's pause before a tap: the app drops taps closer than 300 ms (Throttler, by the device's
 * clock, which here moves only when told). The last tap's time is static and outlives a test, whose
 * clock starts anew, so it is forgotten first.
 */
internal fun AppSession.pause() {
    ru.midavel.util.throttle.Throttler::class.java.getDeclaredField("lastRunTime").apply { isAccessible = true }.setLong(ru.midavel.util.throttle.Throttler, 0L)
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
    idle()
}

/** Taps the view with the id name [name] after a pause. */
internal fun AppSession.tap(name: String) {
    view(name)
    pause()
    click(name)
}

/** Opens the payment form of the estimate Walls for the payment kind [option], through the dashboard's fast action. */
internal fun AppSession.openPaymentForm(option: Int) {
    fastAction(R.string.fast_action_add_payment)
    clickText("Walls")
    clickText(activity.getString(option))
    tap("positive")
}

/** Opens a fast action of the dashboard, scrolling the dashboard to it. */
internal fun AppSession.fastAction(title: Int) {
    val text = activity.getString(title)
    waitFor("the fast action $text") { scrollTo(text) != null }
    clickText(text)
}

/** Runs [single] off the main thread, idling the main looper until it ends; rethrows its error. */
internal fun <T : Any> AppSession.await(single: Single<T>): T {
    val result = AtomicReference<Result<T>>()
    single.subscribeOn(Schedulers.io()).subscribe({ result.set(Result.success(it)) }, { result.set(Result.failure(it)) })
    waitFor("the call") { result.get() != null }
    return result.get().getOrThrow()
}

/** Clicks the clickable view around the shown text. */
internal fun AppSession.clickText(text: String) {
    waitFor("the text $text") { textView(activity.window.decorView, text) != null }
    pause()
    var v: View? = textView(activity.window.decorView, text)
    while (v != null && !v.isClickable) v = v.parent as? View
    v!!.performClick()
    idle()
}

/** Scrolls the dashboard's list step by step until [text] shows; the view, or null. */
private fun AppSession.scrollTo(text: String): View? {
    val list = find("controller_company_dashboard_recycler_view") as? RecyclerView ?: return null
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        textView(activity.window.decorView, text)?.let { return it }
        list.scrollToPosition(position)
        idle(10)
    }
    return textView(activity.window.decorView, text)
}

private fun textView(view: View, text: String): View? {
    if (view.visibility != View.VISIBLE) return null
    if (view is TextView && view.text.toString() == text) return view
    if (view is android.view.ViewGroup) for (i in view.childCount - 1 downTo 0) textView(view.getChildAt(i), text)?.let { return it }
    return null
}

