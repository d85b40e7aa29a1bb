package ru.midavel

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The users of an estimate: the role's list in the estimate's info widget and its dialogs. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateUsersTest : AppTest() {

    @Test
    fun aManagerIsAddedByEmailAndRemovedAgain() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls")

        // The managers' list: the author is one.
        app.clickText("Manager")
        app.waitFor("the managers") { app.shows(app.activity.getString(R.string.add_user)) && app.find("estimate_user_list_item_name") != null }
        assertTrue(app.shows("Tester"))

        // Adding: the company's people to pick from, then a new one by email.
        app.tap("estimate_add_user")
        app.waitFor("the list to pick from") { app.shows(app.activity.getString(R.string.new_employee)) }
        app.tap("estimate_add_user")
        app.type("edit", "friend.example.com")
        assertFalse("a malformed email is refused", app.view("positive").isEnabled)
        app.type("edit", "friend@example.com")
        assertTrue(app.view("positive").isEnabled)
        app.tap("positive")
        app.waitFor("the server to hold the manager") { app.managers(estimateId).contains("friend@example.com") }
        app.waitFor("the new manager in the dialog") { app.shows("friend@example.com") }

        // Removing takes it off, in the same dialog.
        app.deleteButtonOf("friend@example.com").performClick()
        app.idle()
        app.tap("positive")
        app.waitFor("the server to drop the manager") { !app.managers(estimateId).contains("friend@example.com") }
        app.waitFor("the manager gone from the dialog") { !app.shows("friend@example.com") }
        // One list is left, as on a fresh dialog: one Back closes it, over the estimate.
        app.back()
        assertTrue(app.find("estimate_user_list_item_name") == null && app.shows("House: Walls"))
    }

    private fun AppSession.managers(estimateId: Long): List<String?> =
        await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).estimateInfo!!.managers.map { it.email }
}

/** The delete button in the users' list row that shows [email]. */
private fun AppSession.deleteButtonOf(email: String): android.view.View {
    val list = view("recycler_view") as android.view.ViewGroup
    val row = (0 until list.childCount).map { list.getChildAt(it) }
        .first { r -> (r.findViewById<android.widget.TextView>(id("estimate_user_list_item_email")))?.text?.toString() == email }
    return row.findViewById(id("estimate_user_list_item_delete_user"))
}

/** Signs up, makes a project "House" with the estimate [name] and opens it from the dashboard; its id. */
internal fun AppSession.openEstimate(name: String, setup: AppSession.(Long) -> Unit = {}): Long {
    pause()
    signUp()
    val id = newProject(name).estimateInfoList.single().id
    setup(id)
    tap("controller_company_dashboard_reload")
    clickText("House")
    clickText(name)
    waitFor("the estimate") { shows("House: $name") && find("add_button") != null }
    return id
}
