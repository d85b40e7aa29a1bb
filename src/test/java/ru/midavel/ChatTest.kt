/*
 * Tests an estimate's chat on a 411 by 1600 dp screen. Each test signs up, makes a project with
 * newProject, reaches the chat through openChat, and checks both what is shown and what the server
 * holds, through serverMessages. A second member is made with register and postAs, which call the
 * server over their own OkHttpClient, outside the app. Attachments go through the chooser dialog,
 * with the device's pictures coming from Gallery and documents from Device's picker.
 */
package ru.midavel

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.midavel.data.CalendarDate
import ru.midavel.dto.message.MessageDto
import ru.midavel.format.DateFormatters
import java.io.File

/** The chat of an estimate, opened from the estimate screen's comment widget. */
@Config(qualifiers = "w411dp-h1600dp")
class ChatTest : AppTest() {

    @Test
    fun messagesAreSentPickedUpFromOthersGroupedByDayAndDeleted() {
        val app = AppSession()
        app.signUp()
        // single() fails unless the new project has exactly one estimate; its id is the chat's key
        // for the message API and the server.
        val estimateId = app.newProject("Walls").estimateInfoList.single().id.toInt()
        app.openChat("Walls")
        app.waitFor("the empty chat") { app.find("controller_chat_stub") != null }

        // Only blanks: nothing to send.
        app.type("controller_chat_edit_text_view", "   ")
        assertFalse(app.view("controller_chat_send_button").isEnabled)

        app.type("controller_chat_edit_text_view", "Hello there")
        app.tap("controller_chat_send_button")
        app.waitFor("the sent message") { app.shows("Hello there") }
        app.waitFor("the input cleared") { (app.view("controller_chat_edit_text_view") as TextView).text.isEmpty() }
        // The message has to reach the server, not only the screen.
        assertEquals(listOf("Hello there"), app.serverMessages(estimateId).map { it.text })

        // Another member of the estimate writes; the chat notices through messages/last-update.
        val ann = "ann" + System.nanoTime() + "@example.com"
        // Ann is added to the estimate before she registers, so her later post is accepted for it.
        // toSingleDefault turns the Completable into a Single that await can take.
        app.await(MidavelApplication.appComponent.estimateUserApi.addUser(estimateId.toLong(), "foreman", ann).toSingleDefault(Unit))
        postAs(register("Ann", ann), estimateId, "Bricks come tomorrow")
        app.waitFor("the message of Ann", seconds = 30) { app.shows("Bricks come tomorrow") }
        assertTrue(app.shows("Ann"))
        // Both messages are of today: one day group, one date header.
        val today = DateFormatters.formatDate(CalendarDate.current())
        // Equality, not contains, counts only the date headers of today.
        assertEquals(1, app.texts().count { it == today })

        app.longClickText("Hello there")
        ShadowDialog.getLatestDialog().findViewById<View>(app.id("bottom_sheet_dialog_chat_message_actions_remove")).performClick()
        app.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the message to go") { !app.shows("Hello there") }
        assertEquals(listOf("Bricks come tomorrow"), app.serverMessages(estimateId).map { it.text })

        // Another's message offers no removal.
        app.longClickText("Bricks come tomorrow")
        // The action stays in the sheet but is not shown for a message by another user.
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(app.id("bottom_sheet_dialog_chat_message_actions_remove")).isShown)
    }

    @Test
    fun anImageAndADocumentAreSentTheImageSharedAndTheDocumentDownloaded() {
        val app = AppSession()
        shadowOf(MidavelApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Gallery.install replaces the media store's pictures with this single red picture and
        // registers it under MediaStore's authority.
        Gallery.install(Device.picture(Color.RED))
        app.signUp()
        val estimateId = app.newProject("Walls").estimateInfoList.single().id.toInt()
        app.openChat("Walls")

        // An image from the device's pictures.
        app.tap("controller_chat_attachments_button")
        // Source 1 is the device's images.
        app.chooseAttachmentSource(1)
        app.waitFor("the device's images") { app.find("controller_image_picker_recycler_view")?.let { (it as android.view.ViewGroup).childCount > 0 } == true }
        app.pause()
        // The checkbox is touched through the window's root so that whatever is drawn over it gets
        // the touch first, as on a device.
        app.touch(app.view("item_image_checkbox"))
        app.tap("toolbar_check")
        app.waitFor("the image attached") { (app.find("controller_chat_attachments_badge") as? TextView)?.text == "1" }

        // A document from the device's files.
        val report = File(app.activity.filesDir, "docs/report.pdf").apply { parentFile!!.mkdirs(); writeBytes(PDF) }
        app.attachDocument(report)
        // The badge counts all attachments: the image plus this document.
        app.waitFor("the document attached") { (app.find("controller_chat_attachments_badge") as? TextView)?.text == "2" }

        app.tap("controller_chat_send_button")
        app.waitFor("the sent document") { app.shows("report.pdf") }
        // Both attachments go out in a single message.
        val sent = app.serverMessages(estimateId).single()
        assertEquals(1, sent.images!!.size)
        assertEquals(listOf("report.pdf"), sent.files!!.map { it.name })
        assertTrue(app.find("controller_chat_attachments_badge") == null)

        // The document is downloaded into the app's files.
        app.tap("item_chat_document_attachment_part_download")
        val url = sent.files!!.single().url
        val sync = MidavelApplication.appComponent.syncSession
        // Waits until the sync session lists an item for the file's URL, which gives its local
        // copy.
        app.waitFor("the download") { sync.items?.any { it.url == url } == true }
        val local = Uri.parse(sync.items!!.single { it.url == url }.localUri)
        assertArrayEquals(PDF, app.activity.contentResolver.openInputStream(local)!!.use { it.readBytes() })

        // The image opens in the gallery and is shared from there.
        app.tap("item_chat_image_attachments_part_image_view")
        app.tap("controller_images_gallery_share")
        var chooser: Intent? = null
        // nextStartedActivity consumes the intent it returns, so an intent seen on an earlier pass
        // is kept rather than lost.
        app.waitFor("the share sheet") { chooser = shadowOf(app.activity).nextStartedActivity ?: chooser; chooser != null }
        // The chooser carries the real send intent in EXTRA_INTENT.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    fun aDocumentOverTheSizeLimitIsNotSent() {
        val app = AppSession()
        app.signUp()
        val estimateId = app.newProject("Walls").estimateInfoList.single().id.toInt()
        app.openChat("Walls")
        // 5,000,001 zero bytes, a size the test expects to be over the app's limit.
        val big = File(app.activity.filesDir, "docs/big.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5_000_001)) }
        app.attachDocument(big)
        app.waitFor("the document attached") { (app.find("controller_chat_attachments_badge") as? TextView)?.text == "1" }

        app.tap("controller_chat_send_button")
        app.waitFor("the refusal") { app.shows(app.activity.getString(R.string.error_have_too_big_attachment)) }
        // A refused message leaves the server with nothing.
        assertTrue(app.serverMessages(estimateId).isEmpty())
    }

    /** Attaches [file] through the attachment button and the device's document picker. */
    private fun AppSession.attachDocument(file: File) {
        // Without these the chooser does not offer the document source; index 2 is that source.
        Device.installPickers(activity)
        tap("controller_chat_attachments_button")
        chooseAttachmentSource(2)
        // Device.pick answers the last started picker with the file and returns that picker's
        // intent, which has to be an open-document request.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, Device.pick(activity, file).action)
    }

    /** Opens the chat of the estimate [estimate] of project House from the estimate screen. */
    private fun AppSession.openChat(estimate: String) {
        // Reloads the dashboard so the new project is listed before its name is clicked.
        tap("controller_company_dashboard_reload")
        clickText("House")
        clickText(estimate)
        waitFor("the estimate screen") { shows("House: $estimate") }
        // The comment widget is the third page of the customer section's widgets: the section is
        // chosen in the toolbar (its last option), the page swiped to.
        val sections = view("toolbar_root").findViewById<android.widget.Spinner>(id("spinner"))
        // The spinner's sections arrive asynchronously; fewer than two would make the last option
        // the wrong one.
        waitFor("the sections") { sections.adapter.count > 1 }
        sections.setSelection(sections.adapter.count - 1)
        // The customer section shows its toolbar label and a pager of three widget pages.
        waitFor("the customer section") { shows(activity.getString(R.string.toolbar_option_customer_1)) && (find("pager") as? androidx.viewpager.widget.ViewPager)?.adapter?.count == 3 }
        (view("pager") as androidx.viewpager.widget.ViewPager).currentItem = 2
        idle()
        tap("open_chat")
        // view waits for the chat's input, so openChat returns only once the chat is on screen.
        view("controller_chat_edit_text_view")
    }

    /** Picks the [index]th source (camera, images, document) in the attachment chooser. */
    private fun AppSession.chooseAttachmentSource(index: Int) {
        // The chooser is the latest dialog; clicking a list position with no view picks that item.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        waitFor("the chooser") { dialog.isShowing }
        dialog.listView.performItemClick(null, index, index.toLong())
        idle()
    }

    private fun AppSession.longClickText(text: String) {
        waitFor("the text $text") { shows(text) }
        pause()
        // Of the shown views with exactly this text, the last is the one drawn on top.
        var v: View? = allViews(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text && it.isShown }
        // Climbs to the first long-clickable ancestor, since the text view itself may not carry
        // the long click.
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        idle()
    }

    /**
     * Unlike AppSession's view walk, this one includes hidden views; the isShown filter in
     * longClickText deals with them.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** The estimate's messages as the server holds them, read through the app's API. */
    private fun AppSession.serverMessages(estimateId: Int): List<MessageDto> =
        await(MidavelApplication.appComponent.messageApi.getMessageList(estimateId)).response!!.groupedMessages.flatMap { it.messages }

    /**
     * A plain client with none of the app's interceptors or tokens, used to act as another device.
     */
    private val http = OkHttpClient()

    /** Registers a user with the server as another device would; its access token. */
    private fun register(name: String, email: String): String {
        val body = FormBody.Builder().add("client_id", "YOUR_CLIENT_ID").add("client_secret", "YOUR_CLIENT_SECRET")
            .add("email", email).add("name", name).add("plainPassword", "secret1").build()
        // The body is read inside use, so the response is closed once it is read.
        val answer = http.newCall(Request.Builder().url(server.baseUrl() + "user/register").post(body).build()).execute().use { it.body()!!.string() }
        return com.google.gson.JsonParser.parseString(answer).asJsonObject.get("access_token").asString
    }

    /** Sends a chat message with [token]'s account, as another device would. */
    private fun postAs(token: String, estimateId: Int, text: String) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("text", text).build()
        val request = Request.Builder().url(server.baseUrl() + "estimate/$estimateId/messages/send-message")
            .header("Authorization", "Bearer $token").post(body).build()
        // The server's answer becomes the failure message if the post is refused.
        http.newCall(request).execute().use { assertTrue(it.body()!!.string(), it.isSuccessful) }
    }

    private companion object {
        /**
         * The bytes the document holds, compared byte for byte with the downloaded copy.
         */
        val PDF = "%PDF-1.4\n% a small plan\n%%EOF\n".toByteArray()
    }
}
