package ru.midavel

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "h3000dp")
class WarehouseTest : AppTest() {

    /** Lists the warehouses with their total, adds a tool (an empty name is refused), names it and changes its status. */
    @Test
    fun createsAndUpdatesTool() {
        val app = AppSession()
        app.signUp()
        app.openWarehouses()
        app.until("the empty total") { app.shows("0 units") }

        app.press("add_button")
        app.until("the new tool") { app.textOf("tool_name") == "Новый инструмент" }
        app.editName("")
        app.until("the empty-name error") { app.shows("Must not be empty") }
        assertEquals("Новый инструмент", app.warehouses().single().tools.values.single().name)
        app.editName("Drill")
        app.viewNow("inventory_number_edit_text").requestFocus() // the name field lets go of the focus
        app.clickText("Broken")
        app.until("the status in the log") { app.shows("Статус изменён: Сломан") }
        assertEquals("Drill", app.textOf("tool_name"))
        app.back()
        app.until("the tool in the list") { app.shows("Drill") && app.shows("1 unit") }

        val tool = app.warehouses().single().tools.values.single()
        assertEquals("Drill", tool.name)
        assertEquals(2, tool.status)
    }

    /** Creates a warehouse (an empty name is refused), renames it and closes it. */
    @Test
    fun createsRenamesAndClosesWarehouse() {
        val app = AppSession()
        app.signUp()
        app.until("the main warehouse on the dashboard") { app.shows("1 warehouse") }
        app.openWarehouses()

        app.clickText("Add warehouse")
        app.viewNow("name_edit_text")
        app.press("toolbar_check")
        app.until("the empty-name error") { app.shows("Must not be empty") }
        app.type("name_edit_text", "Garage")
        app.press("toolbar_check")
        app.until("the new warehouse") { app.find("name_edit_text") == null && app.shows("Garage") }
        assertEquals(listOf("Основная стоянка", "Garage"), app.warehouses().map { it.warehouse.title })

        app.warehouseAction("Garage", "Rename")
        app.type("edit", "Shed")
        app.press("positive")
        app.until("the renamed warehouse") { app.shows("Shed") && !app.shows("Garage") }
        assertEquals(listOf("Основная стоянка", "Shed"), app.warehouses().map { it.warehouse.title })

        app.warehouseAction("Shed", "Remove")
        app.until("the closed warehouse") { !app.shows("Shed") }
        assertEquals(listOf("Основная стоянка"), app.warehouses().map { it.warehouse.title })
    }

    /**
     * A tool's life: moved to another warehouse, its free date set, its log read in full, and
     * (once decommissioned) removed; a warehouse holding tools is not closed.
     */
    @Test
    fun movesAToolReadsItsLogAndRemovesIt() {
        val app = AppSession()
        app.signUp()
        app.openWarehouses()
        app.clickText("Add warehouse")
        app.type("name_edit_text", "Garage")
        app.press("toolbar_check")
        app.until("the new warehouse") { app.find("name_edit_text") == null && app.shows("Garage") }

        app.settle()
        app.inPage("Основная стоянка", "add_button").performClick()
        app.until("the new tool") { app.textOf("tool_name") == "Новый инструмент" }
        app.editName("Saw")
        app.press("move_button")
        // The place's row on the move screen, over the warehouse page's title beneath (whose screen takes the touches there).
        app.until("the places to move to") { app.texts().count { it == "Garage" } >= 2 }
        app.clickText("Garage")
        app.until("the new place") { app.textOf("warehouse_name") == "Garage" }
        app.until("the move in the log") { app.shows("Перемещён со стоянки «Основная стоянка» на стоянку «Garage»") }
        // A finger: no progress of the move is left over the tool.
        app.settle()
        app.touch(app.view("broken_status_button"))
        app.until("the status in the log") { app.shows("Статус изменён: Сломан") }
        app.press("in_work_status_button")
        app.until("the status in the log") { app.shows("Статус изменён: В работе") }
        assertEquals("Garage", app.textOf("warehouse_name"))

        app.press("free_date_text_view")
        (app.viewNow("dialog_spinner_date_picker_date_picker") as android.widget.DatePicker).updateDate(2030, 0, 15)
        app.press("dialog_spinner_date_picker_ok_button")
        app.until("the free date") { app.textOf("free_date_text_view") == "15.01.30" }
        app.clickText("Show more")
        app.until("the whole log") { app.shows("Инструмент добавлен на стоянку «Основная стоянка»") && app.shows("Дата освобождения: 2030-01-15") }
        app.back()
        app.back()

        val held = app.warehouses().associate { it.warehouse.title to it.tools.values.map { t -> t.name } }
        assertEquals(mapOf("Основная стоянка" to emptyList<String>(), "Garage" to listOf("Saw")), held)

        app.warehouseAction("Garage", "Remove")
        app.until("the refusal") { app.dialogShows("The warehouse is not empty") }
        app.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals(2, app.warehouses().size)

        // Only a decommissioned tool can be deleted.
        app.clickText("Saw")
        app.until("the tool") { app.textOf("tool_name") == "Saw" }
        assertTrue(app.find("delete_button") == null)
        app.press("decommissioned_status_button")
        app.press("delete_button")
        app.until("the question") { app.dialogShows("Delete this tool?") }
        app.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        app.until("the list without the tool") { app.find("tool_name") == null && !app.shows("Saw") }
        assertTrue(app.warehouses().all { it.tools.isEmpty() })
    }

    /** Whether the latest dialog (a window of its own) is showing [text]. */
    private fun AppSession.dialogShows(text: String): Boolean {
        val dialog = ShadowDialog.getLatestDialog() ?: return false
        return dialog.isShowing && allViews(dialog.window!!.decorView).filterIsInstance<TextView>().any { it.text.toString() == text }
    }

    private fun AppSession.pressDialogButton(which: Int) {
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    /** The view [id] on the page of the warehouse named [warehouse]. */
    private fun AppSession.inPage(warehouse: String, id: String): View {
        val pager = viewNow("view_pager")
        until("page $warehouse") { shows(warehouse) }
        val name = allViews(pager).filterIsInstance<TextView>().first { it.text.toString() == warehouse && it.id == id("name") }
        var holder: View = name
        while (allViews(holder).none { it.id == id(id) }) holder = holder.parent as View
        return allViews(holder).first { it.id == id(id) }
    }

    /** The warehouses as the server holds them, read through the app's equipment repository. */
    private fun AppSession.warehouses(): List<ru.midavel.warehouse.tool.WarehouseTools> {
        val presenter = ru.midavel.equipment.move.WarehousePresenter()
        MidavelApplication.controllerComponent.inject(presenter)
        val repository = presenter.equipmentInteractor
        return await(repository.sync().andThen(repository.observeAll().firstOrError()))
    }

    /** Types [text] into the tool's name and confirms it with the toolbar's check mark. */
    private fun AppSession.editName(text: String) {
        val name = viewNow("tool_name") as EditText
        name.clearFocus()
        name.requestFocus()
        name.setText(text)
        settle()
        touch(viewNow("toolbar_check"))
    }

    private fun AppSession.openWarehouses() {
        settle()
        (viewNow("warehouse_count_text_view").parent as View).performClick()
        idle()
        until("the main warehouse") { shows("Основная стоянка") }
    }

    /** Opens the actions menu of the warehouse page named [warehouse] and picks [action]. */
    private fun AppSession.warehouseAction(warehouse: String, action: String) {
        settle()
        inPage(warehouse, "actions_button").performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == action }
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle()
    }

    private fun AppSession.textOf(id: String): String? = (find(id) as? TextView)?.text?.toString()

    private fun AppSession.clickText(text: String) {
        // The shown text with a clickable view around it, the topmost first.
        fun target(): View? {
            for (t in allViews(activity.window.decorView).filterIsInstance<TextView>().filter { it.text.toString() == text && it.isShown }.reversed()) {
                var v: View? = t
                while (v != null && !v.isClickable) v = v.parent as? View
                if (v != null) return v
            }
            return null
        }
        until("text $text") { target() != null }
        settle()
        target()!!.performClick()
        idle()
    }


    /** The app drops a tap that comes within 300 ms (device clock) of the one before; a user waits that long. */
    private fun AppSession.viewNow(name: String): View {
        until("view $name") { find(name) != null }
        return find(name)!!
    }

    private fun AppSession.settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350))
    }

    /** As waitFor, letting the device clock run on so that screen changes finish their animations. */
    private fun AppSession.until(what: String, condition: () -> Boolean) = waitFor(what) { settle(); condition() }

    private fun AppSession.press(name: String) {
        until("view $name") { find(name) != null }
        settle()
        click(name)
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
