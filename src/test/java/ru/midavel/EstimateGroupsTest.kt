package ru.midavel

import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // The row's "Create group" button, shown by swiping the row.
        app.swipeAndTap("Brick", "createGroupButton")
        app.waitFor("the server's group with the row") { app.tops(estimateId).singleOrNull()?.endsWith("[Brick]") == true }
        val groupName = app.tops(estimateId).single().substringBefore("[")

        // Renaming through the group's dialog; an empty name is refused.
        app.waitFor("the group shown") { app.shows(groupName) || app.shows(app.activity.getString(R.string.new_group_name)) }
        app.clickText(if (app.shows(groupName)) groupName else app.activity.getString(R.string.new_group_name))
        app.tap("edit_button")
        app.waitFor("the group's name") { (app.find("name_edit_view") as? android.widget.EditText)?.text?.isNotEmpty() == true }
        // Without a key position among its rows, the group's amount is read-only.
        assertFalse(app.view("amount_edit_view").isEnabled)
        app.type("name_edit_view", "")
        app.tap("toolbar_check")
        val empty = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the empty name refused") { (app.view("name_edit_Layout") as TextInputLayout).error == empty }
        app.type("name_edit_view", "Masonry")
        app.tap("toolbar_check")
        app.waitFor("the server's renamed group") { app.tops(estimateId) == listOf("Masonry[Brick]") }
        app.waitFor("the renamed group shown") { app.find("name_edit_view") == null && app.shows("Masonry") }

        // Deleting the group takes its rows with it.
        // Back in the group's dialog.
        app.tap("edit_button")
        app.tap("delete_group_button")
        app.tap("positive")
        app.waitFor("the server without the group") { app.tops(estimateId).isEmpty() }
        app.waitFor("the table without the group, its dialog closed") { !app.shows("Masonry") && !app.shows("Brick") && app.find("edit_button") == null }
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

    @Test
    fun aRowIsMovedByDraggingIt() {
        val app = AppSession()
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(MidavelApplication.appComponent.estimateApi.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(MidavelApplication.appComponent.estimateApi.createPosition(step.id!!, "Brick", "pcs", java.math.BigDecimal(100), java.math.BigDecimal(25), "material", null, null, null))
        }
        // Laying is added on the open screen.
        app.addRow("Laying", "m2", "300", "10")
        app.tap("toolbar_check")
        app.waitFor("both rows") { app.shows("Brick") && app.shows("Laying") && app.find("nameEditView") == null }
        app.drag("Laying", "Brick")
        app.waitFor("the server's new order") { app.tops(estimateId) == listOf("Laying", "Brick") }
    }

    @Test
    fun aRowIsDraggedIntoAGroupWithinItAndOutAgain() {
        val app = AppSession()
        val api = MidavelApplication.appComponent.estimateApi
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(api.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(api.createPosition(step.id!!, "Plaster", "m2", java.math.BigDecimal(40), java.math.BigDecimal(90), "material", null, null, null))
            val brick = await(api.createPosition(step.id!!, "Brick", "pcs", java.math.BigDecimal(100), java.math.BigDecimal(25), "material", null, null, null))
            await(api.createPosition(step.id!!, "Laying", "m2", java.math.BigDecimal(10), java.math.BigDecimal(300), "labor", null, null, null))
            val brickId = brick.position!!.id!!
            await(api.sortPositionInGroup(1, 2, 2, brickId, 2, -brickId))
        }
        val group = app.tops(estimateId)[1].substringBefore("[")
        assertEquals(listOf("Plaster", "$group[Brick]", "Laying"), app.tops(estimateId))
        app.waitFor("the group") { app.shows("Plaster") && app.shows(group) }
        // A group opens with its arrow.
        app.pause()
        app.rowButton(group, "arrowContainer").performClick()
        app.waitFor("the group's row") { app.shows("Brick") }

        app.drag("Plaster", group)
        app.waitFor("the row in the group on the server") { app.tops(estimateId) == listOf("$group[Plaster,Brick]", "Laying") }

        app.drag("Brick", "Plaster")
        app.waitFor("the rows reordered in the group on the server") { app.tops(estimateId) == listOf("$group[Brick,Plaster]", "Laying") }

        app.drag("Plaster", "Laying")
        app.waitFor("the row out of the group on the server") { app.tops(estimateId).let { it.first() == "$group[Brick]" && "Plaster" in it } }
    }

    @Test
    fun aGroupedRowKeepsItsOwnCostAndTheGroupsDialogHasItsTitle() {
        val app = AppSession()
        val api = MidavelApplication.appComponent.estimateApi
        val estimateId = app.openEstimate("Walls") { id ->
            val step = await(api.getEstimateView(id)).positionsTable!!.steps!!.first()
            await(api.createPosition(step.id!!, "Plaster", "m2", java.math.BigDecimal(3), java.math.BigDecimal(1000), "material", null, null, null))
            await(api.createPosition(step.id!!, "Primer", "m2", java.math.BigDecimal(5), java.math.BigDecimal(500), "material", null, null, null))
            await(api.createPosition(step.id!!, "Laying", "m2", java.math.BigDecimal(10), java.math.BigDecimal(300), "labor", null, null, null))
        }
        // The app makes the group of Primer, then Plaster is moved into it.
        app.pause()
        app.rowButton("Primer", "createGroupButton").performClick()
        app.waitFor("the server's group") { app.tops(estimateId).getOrNull(1)?.endsWith("[Primer]") == true }
        val group = app.activity.getString(R.string.new_group_name)
        app.drag("Plaster", group)
        app.waitFor("the row in the group on the server") { app.tops(estimateId).first().endsWith("[Plaster,Primer]") }
        app.waitFor("the grouped row at its own cost") { (app.rowButton("Primer", "value") as android.widget.TextView).text.toString() == "2 500" }

        app.clickText(group)
        app.waitFor("the group's dialog with its title") { app.shows("1. $group") }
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

    /** Long-presses the row named [name] and drags it onto the row named [onto], as a finger does. */
    private fun AppSession.drag(name: String, onto: String) {
        pause()
        val row = item(name)
        val target = item(onto)
        val recycler = row.parent as android.view.View
        val origin = IntArray(2).also { recycler.getLocationInWindow(it) }
        fun centre(v: android.view.View) = IntArray(2).also { v.getLocationInWindow(it) }.let { (it[1] - origin[1] + v.height / 2).toFloat() }
        val x = recycler.width / 2f
        val from = centre(row)
        // Just past the target's middle.
        val to = centre(target).let { if (it < from) it - 10 else it + 10 }
        // Frames only as the clock moves: the drag manager asks for a frame in each frame while it drags.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        finger(recycler, x, from, android.view.ViewConfiguration.getLongPressTimeout() + 100L, x, to)
        repeat(3) { pause() }
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }

    /** Swipes the row named [name] to the right, as a finger does, and after a user's pause taps its button [idName]. */
    private fun AppSession.swipeAndTap(name: String, idName: String) {
        pause()
        val row = item(name)
        val recycler = row.parent as android.view.View
        val y = row.top + row.findViewById<android.view.View>(id("contentRoot")).height / 2f
        // Frames wait for the clock, as in drag, so that a drag started by mistake cannot run them on for ever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        finger(recycler, 30f, y, 0, recycler.width - 30f, y)
        pause()
        val button = rowButton(name, idName)
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val origin = IntArray(2).also { recycler.getLocationInWindow(it) }
        finger(recycler, at[0] - origin[0] + button.width / 2f, at[1] - origin[1] + button.height / 2f, 100)
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        pause()
    }

    /** A finger on [view] at ([x], [y]) held for [hold] ms, then moved in ten steps to ([toX], [toY]) and lifted. */
    private fun finger(view: android.view.View, x: Float, y: Float, hold: Long, toX: Float = x, toY: Float = y) {
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, f: Float) {
            val e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + (toX - x) * f, y + (toY - y) * f, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, 0f)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(hold))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        if (toX != x || toY != y) for (i in 1..10) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20))
            send(android.view.MotionEvent.ACTION_MOVE, i / 10f)
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        send(android.view.MotionEvent.ACTION_UP, 1f)
    }

    /** The table's item (a child of its RecyclerView) that shows the text [name]. */
    private fun AppSession.item(name: String): android.view.View {
        waitFor("the row $name") { shows(name) }
        var v: android.view.View = activity.window.decorView.allViews().first { it is android.widget.TextView && it.isShown && it.text.toString() == name }
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as android.view.View
        return v
    }

    private fun android.view.View.allViews(): List<android.view.View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}

/** Opens the row form of the open table with its Add button and fills in a row (to be saved with toolbar_check). */
internal fun AppSession.addRow(name: String, unit: String, price: String, amount: String) {
    tap("add_button")
    type("nameEditView", name)
    type("unitEditView", unit)
    type("priceEditView", price)
    type("amountEditView", amount)
}
