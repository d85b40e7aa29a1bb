/*
 * Drives the project details screen through AppSession to check photo uploads from the image
 * picker, the photo screen's date, the editing and deleting of a photo's comment, and the project
 * address with its map screen. Each test signs up and opens a new project's details through
 * openProjectDetails. Pictures are queued in Gallery.pictures and read permission is granted
 * before uploadPicked walks the source chooser, the picker and the comment dialog. Results are
 * checked on the server through details(), which reloads the project through the app's data
 * repository and reads it back. KnownPlaces answers the geocoder's lookups and is emptied before
 * each test.
 */
package ru.midavel

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The project's photos (step by step, main) and its address with the map, from the project details. */
@Config(qualifiers = "w411dp-h2000dp", shadows = [KnownPlaces::class])
class ProjectPhotosTest : AppTest() {

    /**
     * Timber keeps its planted trees across tests in one process, so a tree is planted only when
     * none is planted yet; planting again would log each line twice.
     */
    @Before
    fun startLoggingAndGallery() {
        if (timber.log.Timber.treeCount() == 0) timber.log.Timber.plant(timber.log.Timber.DebugTree())
        Gallery.install()
        KnownPlaces.places.clear()
    }

    @Test
    fun aPickedPhotoIsUploadedWithItsCommentAndBecomesTheMainPhoto() {
        val app = AppSession()
        app.signUp()
        val project = app.openProjectDetails()
        // A red picture is used so that its colour can be checked after the round trip through the
        // server.
        Gallery.pictures += Device.picture(Color.RED)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        // A confirmed pick with no picture chosen uploads nothing and asks for no comment.
        app.openPicker()
        app.tap("toolbar_check")
        // The picker counts as closed once its recycler view is gone from the shown views.
        app.waitFor("the details again") { app.find("controller_image_picker_recycler_view") == null }
        assertTrue(app.find("edit_text") == null)

        // uploadPicked selects every queued picture, here just one, so exactly one photo should
        // come back.
        app.uploadPicked("Фундамент залит")

        val photos = details(app, project.id).photos
        assertEquals(listOf("Фундамент залит"), photos.map { it.description })
        // single() also fails the test if the upload produced more than one photo.
        assertTrue(photos.single().originalUrl.isNotEmpty())

        // The main photo is the uploaded one: the project opened again shows it, and full screen
        // it is loaded from the server.
        app.back()
        // The details are opened again from the list, and the main photo is checked there.
        app.tap("item_project_ripple_overlay")
        app.waitFor("the details with the main photo") { app.find("project_main_photo_view_container")?.isClickable == true }
        app.tapItem("project_main_photo_view")
        // The pause inside the condition gives the image loader time before each check, and the
        // photo counts as loaded only once its drawable is a BitmapDrawable with a bitmap.
        app.waitFor("the main photo loaded") { app.pause(); ((app.find("main_photo_view") as? ImageView)?.drawable as? BitmapDrawable)?.bitmap != null }
        val shown = ((app.view("main_photo_view") as ImageView).drawable as BitmapDrawable).bitmap
        // The picture was red (JPEG shifts a colour by a step or two).
        val pixel = shown.getPixel(shown.width / 2, shown.height / 2)
        // The centre pixel must have red above 240 and green and blue below 16, so a value such as
        // red 254, green 1, blue 1 passes; the pixel's hex is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16)
    }

    @Test
    fun twoPickedPhotosAreUploadedTogether() {
        val app = AppSession()
        app.signUp()
        val project = app.openProjectDetails()
        // Both pictures are queued before the picker opens, and uploadPicked waits until the
        // picker shows two image views.
        Gallery.pictures += listOf(Device.picture(Color.RED), Device.picture(Color.GREEN))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        app.uploadPicked("Garden side")
        // One comment given once is expected on both photos.
        assertEquals(listOf("Garden side", "Garden side"), details(app, project.id).photos.map { it.description })
    }

    @Test
    fun aPhotoShowsItsDateAndDescriptionIsEditedAndRemoved() {
        val app = AppSession()
        app.signUp()
        val project = app.openProjectDetails()
        Gallery.pictures += Device.picture(Color.BLUE)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        app.uploadPicked("Стены")
        // The photo's creationDate from the server feeds DateFormatters.formatDate, so the
        // expected date text follows the app's own format rather than a fixed string.
        val uploaded = details(app, project.id).photos.single()

        app.tapItem("photo_view")
        app.waitFor("the photo screen") { app.find("toolbar_view") != null }
        assertEquals("Стены", (app.view("description_view") as android.widget.TextView).text.toString())
        assertEquals(ru.midavel.format.DateFormatters.formatDate(uploaded.creationDate),
            (app.view("date_view") as android.widget.TextView).text.toString())

        // The toolbar menu item is run by its resource id, with no overflow menu opened.
        menu(app, "action_edit_comment")
        app.type("edit_text", "Стены и кровля")
        app.tap("positive")
        app.waitFor("the new description") { app.shows("Стены и кровля") }
        // The screen shows the new text before the server may hold it, so the server is polled
        // separately.
        app.waitFor("the description on the server") { details(app, project.id).photos.single().description == "Стены и кровля" }

        menu(app, "action_delete")
        app.tap("positive")
        // The photo screen has closed once toolbar_view is gone.
        app.waitFor("the details without the photo") { app.find("toolbar_view") == null && !app.shows("Стены и кровля") }
        assertTrue(details(app, project.id).photos.isEmpty())
    }

    @Test
    fun anAddressIsFoundSavedAndShownOnTheMapScreen() {
        val app = AppSession()
        app.signUp()
        val project = app.openProjectDetails()
        // The geocoder knows only this address, so the other one typed below is not found.
        KnownPlaces.places["Тверская 1, Москва"] = 55.757 to 37.613
        // Dialog titles come from the app's resources, so the checks follow the current locale.
        val add = app.activity.getString(R.string.project_map_add_address_dialog_title)

        // An address the geocoder does not know is refused with its dialog; nothing is saved.
        app.clickText("Add address")
        app.waitFor("the address dialog") { app.shows(add) }
        app.type("edit", "Нигдейская 0")
        app.tap("positive")
        val notFound = app.activity.getString(R.string.project_map_address_not_found_dialog_title)
        app.waitFor("the not-found dialog") { app.shows(notFound) }
        // orEmpty lets a null and an empty server address both compare equal to "".
        assertEquals("", details(app, project.id).address.text.orEmpty())
        app.tap("negative")

        app.waitFor("the address dialog again") { app.shows(add) }
        app.type("edit", "Тверская 1, Москва")
        app.tap("positive")
        app.waitFor("the address on the server") { details(app, project.id).address.text == "Тверская 1, Москва" }
        val saved = details(app, project.id).address
        // Coordinates are compared with a tolerance of 1e-6 degrees.
        assertEquals(55.757, saved.coordinates.latitude, 1e-6)
        assertEquals(37.613, saved.coordinates.longitude, 1e-6)

        // The map screen (its map stays blank here) shows the saved address.
        app.tap("item_project_details_map_button")
        app.waitFor("the map screen") { app.find("controller_project_map_address_text_view") != null }
        assertEquals("Тверская 1, Москва", (app.view("controller_project_map_address_text_view") as android.widget.TextView).text.toString())

        // There the address is changed: found again and saved with its place.
        KnownPlaces.places["Арбат 10, Москва"] = 55.751 to 37.597
        app.tap("controller_project_map_toolbar_edit")
        // The edit button opens a chooser dialog; its first item is taken, after which the address
        // field named edit is shown.
        val chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        app.pause()
        chooser.listView.performItemClick(chooser.listView, 0, 0)
        app.idle()
        app.type("edit", "Арбат 10, Москва")
        app.tap("positive")
        app.waitFor("the new address on the server") { details(app, project.id).address.text == "Арбат 10, Москва" }
        assertEquals(55.751, details(app, project.id).address.coordinates.latitude, 1e-6)
        app.waitFor("the new address on the map screen") { app.shows("Арбат 10, Москва") }
    }

    // ===== helpers =====

    /** The project details of a new project, opened from the project list. */
    private fun AppSession.openProjectDetails(): ru.midavel.project.Project {
        // Only the project is returned; the helper leaves the app on its details screen.
        val project = newProject("Коробка")
        tap("title_button")
        waitFor("the project in the list") { shows("House") }
        tap("item_project_ripple_overlay")
        // The estimates subheader is the sign that the details screen is shown.
        waitFor("the details") { shows(activity.getString(R.string.project_details_estimates_subheader)) }
        return project
    }

    /** The photos subheader's add icon, then "from files" in the source chooser. */
    private fun AppSession.openPicker() {
        val photos = activity.getString(R.string.project_details_photos_subheader)
        waitFor("the photos subheader") { shows(photos) }
        // Several title_view views can read the photos subheader, so the last one listed is taken,
        // and the add icon is looked up in its parent.
        val titles = all(activity.window.decorView).filter { it.id == id("title_view") && (it as android.widget.TextView).text.toString() == photos }
        val header: android.view.View? = (titles.last().parent as android.view.View).findViewById(id("icon_view"))
        pause()
        header!!.performClick()
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        pause()
        val list = dialog.listView
        // The last row is "from files"; if that row has no laid-out child view, the list itself is
        // passed as the clicked view.
        list.performItemClick(list.getChildAt(list.count - 1) ?: list, list.count - 1, 0)
        idle()
        waitFor("the picker") { find("controller_image_picker_recycler_view") != null }
    }

    /** Picks the gallery's pictures (each one) in the picker and uploads them with [comment]. */
    private fun AppSession.uploadPicked(comment: String) {
        openPicker()
        // The lambda collects the views again on each call, since picker rows can appear after the
        // picker opens.
        val images = { all(activity.window.decorView).filter { it.id == id("item_image_image_view") } }
        waitFor("the gallery's pictures") { images().size == Gallery.pictures.size }
        // Each image is clicked between a pause and an idle so that each selection is handled
        // before the next click.
        images().forEach { pause(); it.performClick(); idle() }
        tap("toolbar_check")
        type("edit_text", comment)
        tap("positive")
        waitFor("the photo in the details") { shows(comment) }
    }

    /** A tap on a list row: the clickable view around the view [name]. */
    private fun AppSession.tapItem(name: String) {
        view(name)
        pause()
        var v: android.view.View? = view(name)
        // The walk goes up to the first clickable ancestor; with none, v ends as null and the !!
        // below throws.
        while (v != null && !v.isClickable) v = v.parent as? android.view.View
        v!!.performClick()
        idle()
    }

    private fun menu(app: AppSession, item: String) {
        app.pause()
        (app.view("toolbar_view") as Toolbar).menu.performIdentifierAction(app.id(item), 0)
        app.idle()
    }

    /** The project as the server holds it, read through the app's repository. */
    private fun details(app: AppSession, projectId: Long): ru.midavel.project.ProjectDetails {
        val repository = MidavelApplication.appComponent.dataRepository
        // The Completable becomes a Single so that await can block until the reload is done.
        app.await(repository.loadProjectDetails(projectId).toSingleDefault(Unit))
        // The first emission for this project id is taken, and with it the details just reloaded.
        return repository.observeSettings().filter { it.id == projectId }.blockingFirst().details
    }

    private fun all(view: android.view.View): List<android.view.View> {
        // A view that is not VISIBLE is left out together with all its children.
        if (view.visibility != android.view.View.VISIBLE) return emptyList()
        val children = (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }
        // Each parent is listed before its children, so last() picks the view drawn last in
        // depth-first order.
        return listOf(view) + (children ?: emptyList())
    }
}
