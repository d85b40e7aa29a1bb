package ru.midavel

import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Groups of a budget estimate's table, and a user picked from the list for a role. */
@Config(qualifiers = "w411dp-h1600dp")
class EstimateGroupsTest : AppTest() {

    @Test
    fun aGroupIsMadeFromARowThenRenamedAndDeleted() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(MidavelApplication.appComponent.estimateApi.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(MidavelApplication.appComponent.estimateApi.createPosition(step.id!!, "Brick", "pcs", java.math.BigDecimal(100), java.math.BigDecimal(25), "material", null, null, null))
        }
        // The row's "Create group" button (shown by swiping the row).
        app.pause()
        app.rowButton("Brick", "createGroupButton").performClick()
        app.waitFor("the server's group with the row") { app.tops(estimateId).singleOrNull()?.endsWith("[Brick]") == true }
        val groupName = app.tops(estimateId).single().substringBefore("[")

        // Renaming through the group's dialog; an empty name is refused.
        app.waitFor("the group shown") { app.shows(groupName) || app.shows(app.activity.getString(R.string.new_group_name)) }
        app.clickText(if (app.shows(groupName)) groupName else app.activity.getString(R.string.new_group_name))
        app.tap("edit_button")
        app.waitFor("the group's name") { (app.find("name_edit_view") as? android.widget.EditText)?.text?.isNotEmpty() == true }
        app.type("name_edit_view", "")
        app.tap("toolbar_check")
        val empty = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the empty name refused") { (app.view("name_edit_Layout") as TextInputLayout).error == empty }
        app.type("name_edit_view", "Masonry")
        app.tap("toolbar_check")
        app.waitFor("the server's renamed group") { app.tops(estimateId) == listOf("Masonry[Brick]") }
        app.waitFor("the renamed group shown") { app.find("name_edit_view") == null && app.shows("Masonry") }

        // Deleting the group takes its rows with it.
        app.clickText("Masonry")
        app.tap("edit_button")
        app.tap("delete_group_button")
        app.tap("positive")
        app.waitFor("the server without the group") { app.tops(estimateId).isEmpty() }
        app.waitFor("the table without the group") { !app.shows("Masonry") && !app.shows("Brick") }
    }

    @Test
    fun aManagerIsPickedFromTheProjectsPeople() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls") { id ->
            await(MidavelApplication.appComponent.estimateUserApi.addUser(id, "foreman", "worker@example.com").toSingleDefault(Unit))
        }
        assertTrue(!app.managers(estimateId).contains("worker@example.com"))
        app.clickText("Manager")
        app.waitFor("the managers") { app.shows(app.activity.getString(R.string.add_user)) }
        app.tap("estimate_add_user")
        app.waitFor("the people to pick from") { app.shows(app.activity.getString(R.string.new_employee)) && app.shows("worker@example.com") }
        app.clickText("worker@example.com")
        app.waitFor("the server to hold the manager") { app.managers(estimateId).contains("worker@example.com") }
        app.waitFor("back at the role's users") { app.shows(app.activity.getString(R.string.add_user)) && !app.shows(app.activity.getString(R.string.new_employee)) }
    }

    /** The server's top-level rows of the estimate's steps: a position's name, a group's as name[children]. */
    private fun AppSession.tops(estimateId: Long): List<String> =
        await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).positionsTable!!.steps!!
            .flatMap { it.rows.orEmpty() }.map { r ->
                val name = r.values.orEmpty().firstOrNull { it.id == "name" }?.value.toString()
                if (r.type != "group") name
                else name + r.childs.orEmpty().joinToString(",", "[", "]") { c -> c.values.orEmpty().first { it.id == "name" }.value.toString() }
            }

    private fun AppSession.managers(estimateId: Long): List<String?> =
        await(MidavelApplication.appComponent.estimateApi.getEstimateView(estimateId)).estimateInfo!!.managers.map { it.email }

    /** The view [idName] inside the shown table row whose name is [name]. */
    private fun AppSession.rowButton(name: String, idName: String): android.view.View {
        waitFor("the row $name") { shows(name) }
        val text = activity.window.decorView.allViews().first { it is android.widget.TextView && it.isShown && it.text.toString() == name }
        var v: android.view.View? = text
        while (v != null) {
            v.findViewById<android.view.View>(id(idName))?.let { return it }
            v = v.parent as? android.view.View
        }
        throw AssertionError("no $idName around $name")
    }

    private fun android.view.View.allViews(): List<android.view.View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}
