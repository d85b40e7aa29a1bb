package ru.midavel

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.math.BigDecimal

/** The calculator keyboard of numeric fields and the shared dialogs, as the screens use them. */
@Config(qualifiers = "w411dp-h1600dp")
class HomeToolsTest : AppTest() {

    /**
     * The payment amount opens the calculator keyboard: an expression with + - × ÷ and a comma
     * decimal is computed into the field; a division by zero shows the error and leaves the field;
     * the payment saved holds the computed amount.
     */
    @Test
    fun theCalculatorKeyboardComputesTheAmountIntoThePaymentField() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls")
        app.openPaymentForm(R.string.company_dashboard_dialog_payment_from_customer_option)

        val field = app.view("payment_amount_view") as EditText
        field.requestFocus()
        app.waitFor("the calculator keyboard") { app.find("calculator_button_1") != null }
        app.keys("1", "2", "plus", "3", "comma", "5", "multiply", "2", "minus", "8", "division", "4")
        app.waitFor("the computed amount in the field") { field.text.toString() == "17" }
        assertEquals("12 + 3,5 × 2 − 8 ÷ 4 = 17", (app.view("calculator_expression_text_view") as TextView).text.toString())

        app.keys("division", "0")
        app.waitFor("the error") { app.find("calculator_error_text_view") != null }
        assertEquals("17", field.text.toString())
        app.keys("clear", "clear")
        app.waitFor("the error gone") { app.find("calculator_error_text_view") == null }

        app.click("calculator_close_button")
        app.waitFor("the keyboard closed") { app.find("calculator_button_1") == null }
        app.tap("toolbar_check")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        assertEquals(0, BigDecimal("17").compareTo(app.payments(project).single().sum))
    }

    /**
     * The two-field dialog of the estimate flow returns its result to the flow: Cancel closes the
     * flow; Done with an empty project name sends the texts on and the server's refusal comes back
     * in the error alert (Back closes it, a second Back leaves the flow). Nothing is created.
     */
    @Test
    fun theTwoFieldDialogAndTheAlertReturnTheirResultsToTheEstimateFlow() {
        val app = AppSession()
        app.signUp()
        app.fastAction(R.string.fast_action_create_estimate)
        app.type("first_edit_text", "Дача")
        app.tap("negative")
        app.waitFor("the flow closed") { app.find("first_edit_text") == null && app.find("controller_company_dashboard_recycler_view") != null }

        // Once more from a fresh start (the dashboard reloads itself after the flow closes).
        val again = AppSession()
        again.fastAction(R.string.fast_action_create_estimate)
        again.type("second_edit_text", "Стены")
        again.tap("positive")
        val refused = again.activity.getString(R.string.error_api)
        again.waitFor("the server's refusal") { again.shows(refused) }
        again.pause()
        again.back()
        again.waitFor("the alert closed, the form again") { !again.shows(refused) && again.find("second_edit_text") != null }
        again.pause()
        again.back()
        again.waitFor("the flow closed") { !again.shows(refused) && again.find("second_edit_text") == null }
        val c = MidavelApplication.appComponent
        app.await(c.dashboardRepository.loadDashboard(null, null).toSingleDefault(Unit))
        assertTrue(app.await(c.dashboardRepository.observeItems().firstOrError()).projects.isEmpty())
    }

    /**
     * The customer's "save" on the estimate's actions widget asks the system download manager for
     * the estimate's xlsx with the session's authorization (the server hands the file only with
     * it); the manager's completion reaches the widget, which offers the file to send; a failed
     * download shows the error.
     */
    @Test
    fun theCustomersExportIsRequestedWithTheSessionsAuthorizationAndItsEndReachesTheWidget() {
        val c = MidavelApplication.appComponent
        val (app, estimateId) = customerOpensSentEstimate()
        app.waitFor("the customer's actions") { app.find("saveInPdfBtn") != null }
        // The device's shared storage, whose Download folder the app's file provider shares.
        val storage = Files.createTempDirectory("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val downloads = shadowOf(app.activity.getSystemService(DownloadManager::class.java))
        app.tap("saveInPdfBtn")
        app.waitFor("the download requested") { downloads.requestCount == 1 }
        val id = (0L..10L).first { downloads.getRequest(it) != null }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals("http://127.0.0.1:" + server.port() + "/_api/v1/estimate/$estimateId/customer/xlsx", request.uri.toString())
        val headers = request.requestHeaders.associate { it.first to it.second }
        assertEquals("Bearer " + c.authRepository.profile.note, headers["Authorization"])

        // The system's download manager at work: the file comes only with the session's header.
        assertEquals(401, fetch(request.uri.toString(), emptyMap()).first)
        val (code, body) = fetch(request.uri.toString(), headers)
        assertEquals(200, code)
        assertEquals("PK", String(body.copyOfRange(0, 2)))
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(body)
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A mail app on the device that takes a spreadsheet to send.
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "com.example.mail.Send" } }
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("application/vnd.ms-excel"), mail)
        app.activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        app.waitFor("the file offered to send") { shadowOf(app.activity.application).peekNextStartedActivity() != null }
        val chooser = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/vnd.ms-excel", send.type)

        app.tap("saveInPdfBtn")
        app.waitFor("the second download requested") { downloads.requestCount >= 2 }
        val failedId = (0L..20L).last { downloads.getRequest(it) != null }
        shadowOf(downloads.getRequest(failedId)).status = DownloadManager.STATUS_FAILED
        app.activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, failedId))
        app.waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == app.activity.getString(R.string.save_in_pdf_error) }
    }

    /** A GET as the download manager makes it: the response code and body. */
    private fun fetch(url: String, headers: Map<String, String>): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        val code = connection.responseCode
        val body = if (code == 200) connection.inputStream.use { it.readBytes() } else ByteArray(0)
        connection.disconnect()
        return code to body
    }

    private fun AppSession.keys(vararg names: String) = names.forEach {
        click("calculator_button_$it")
    }
}

/**
 * A customer signs up; an owner makes project "House" with estimate "Смета" and sends it to the
 * customer, who signs in and opens it. The customer's session and the estimate's id.
 */
internal fun customerOpensSentEstimate(): Pair<AppSession, Long> {
    val c = MidavelApplication.appComponent
    val customerEmail = "customer" + System.nanoTime() + "@example.com"
    AppSession().signUp(email = customerEmail, password = "secret3")
    c.authRepository.logout()
    val owner = AppSession()
    owner.signUp()
    val estimateId = owner.newProject("Смета").estimateInfoList.single().id
    owner.await(c.estimateApi.sendCustomerEstimate(estimateId, customerEmail))
    c.authRepository.logout()

    val app = AppSession()
    app.type("email_edit", customerEmail)
    app.type("password_edit", "secret3")
    app.click("sign_in_button")
    app.waitFor("the main screen") { app.find("content_layout") != null }
    app.clickText("House")
    app.clickText("Смета")
    return app to estimateId
}
