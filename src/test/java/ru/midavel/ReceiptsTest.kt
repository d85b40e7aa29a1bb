/*
 * Adds receipts to a project's only estimate and checks them on the server through
 * estimateApi.getReceipts. They are entered by hand from the add-receipt fast action, scanned as
 * QR codes, and entered on the estimate's purchase section. chooseReceiptSource goes through the
 * fast action, the estimate and a source option. scan renders a QR code into a bitmap and hands it
 * straight to the scanner's decoder, so no camera frame is needed. Amounts are compared with
 * BigDecimal.compareTo, so 250.5 and 250.50 count as equal.
 */
package ru.midavel

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import com.budiyev.android.codescanner.CodeScannerView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Receipts: added by hand and by scanning a fiscal receipt's QR code, from the dashboard's fast action. */
class ReceiptsTest : AppTest() {

    @Test
    fun aReceiptEnteredByHandReachesTheServer() {
        val app = AppSession()
        app.signUp()
        // The new project's single estimate supplies the id under which receipts are later read.
        val estimateId = app.newProject("Walls", inWork = true).estimateInfoList.single().id
        app.chooseReceiptSource(R.string.company_dashboard_dialog_payment_receipt_from_other)
        // In the source dialog, negative is Manually.
        app.tap("negative")

        // Confirming with no amount must show the empty-field error and send nothing.
        app.tap("toolbar_check")
        val error = app.activity.getString(R.string.error_can_not_be_empty)
        app.waitFor("the amount error") { (app.view("receipt_amount_input_layout") as TextInputLayout).error == error }
        assertTrue(app.receipts(estimateId).isEmpty())

        app.type("receipt_amount_view", "250.5")
        app.type("comment_view", "Cement")
        app.tap("toolbar_check")
        app.waitFor("the success message") { app.find("positive") != null }
        app.tap("positive")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        val receipt = app.receipts(estimateId).single()
        // compareTo ignores scale, unlike equals, which would tell 250.5 from 250.50 apart.
        assertEquals(0, BigDecimal("250.5").compareTo(receipt.price))
        assertEquals("Cement", receipt.comment)
    }

    @Test
    fun aScannedReceiptQrCodeIsAddedAndAnotherCodeIsRefused() {
        // Camera permission is granted before the app starts, so the scanner screen can open.
        shadowOf(MidavelApplication.instance).grantPermissions(Manifest.permission.CAMERA)
        val app = AppSession()
        app.signUp()
        val estimateId = app.newProject("Walls", inWork = true).estimateInfoList.single().id
        app.chooseReceiptSource(R.string.company_dashboard_dialog_payment_receipt_from_me)
        // Positive in the source dialog is Scan.
        app.tap("positive")

        // A code that is not in the receipt query format should be refused after its comment is
        // given.
        app.scan("https://example.com/not-a-receipt")
        app.type("edit_text", "Wrong code")
        app.tap("positive")
        app.waitFor("the refusal") { app.shows("Это не QR-код кассового чека") }
        assertTrue(app.receipts(estimateId).isEmpty())
        app.tap("negative")

        app.chooseReceiptSource(R.string.company_dashboard_dialog_payment_receipt_from_me)
        app.tap("positive")
        // The s field, 731.20, is the amount the receipt is expected to carry below.
        app.scan("t=20240305T1412&s=731.20&fn=9289000100123456&i=1234&fp=123456789&n=1")
        app.type("edit_text", "Paint")
        app.tap("positive")
        // The result message shows a positive button and no comment field.
        app.waitFor("the scanned message") { app.find("positive") != null && app.find("edit_text") == null }
        app.tap("positive")
        app.waitFor("the estimate screen") { app.shows("House: Walls") }
        val receipt = app.receipts(estimateId).single()
        assertEquals(0, BigDecimal("731.20").compareTo(receipt.price))
        assertEquals("Paint", receipt.comment)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
    fun aPurchaseReceiptEnteredOnTheEstimateScreenReachesTheServerAndIsDeletedFromItsRow() {
        val app = AppSession()
        app.signUp()
        val estimateId = app.newProject("Walls", inWork = true).estimateInfoList.single().id
        // The dashboard is reloaded so that the new project appears in it.
        app.tap("controller_company_dashboard_reload")
        app.clickText("House")
        app.clickText("Walls")
        app.chooseSection(R.string.toolbar_option_purchase)
        app.tap("fab1")
        app.clickText(app.activity.getString(R.string.fab_enter_manually))

        // Non-numeric input must be rejected; any error message counts.
        app.type("receipt_amount_view", "abc")
        app.tap("toolbar_check")
        app.waitFor("the amount error") { (app.view("receipt_amount_input_layout") as TextInputLayout).error != null }
        assertTrue(app.receipts(estimateId).isEmpty())

        app.type("receipt_amount_view", "99.9")
        app.type("comment_view", "Nails")
        app.tap("toolbar_check")
        app.waitFor("the success message") { app.find("positive") != null }
        app.tap("positive")
        // The check waits for the amount field to be gone, so the entry screen has closed.
        app.waitFor("the estimate screen") { app.find("receipt_amount_view") == null && app.shows("House: Walls") }
        val receipt = app.receipts(estimateId).single()
        assertEquals(0, BigDecimal("99.9").compareTo(receipt.price))
        assertEquals("Nails", receipt.comment)

        // The receipt's row under Work, Receipts opens its positions; the receipt is deleted there.
        app.chooseSection(R.string.toolbar_option_work)
        app.pause()
        (app.view("tabs") as com.google.android.material.tabs.TabLayout).getTabAt(2)!!.select()
        app.waitFor("the receipt's row") { app.pause(); app.shows("Nails") }
        // The row's full title contains the comment, and that exact title is clicked.
        app.texts().first { it.contains("Nails") }.let { title -> app.clickText(title) }
        app.tap("dialog_receipt_position_list_delete_button")
        app.waitFor("the server without the receipt") { app.receipts(estimateId).isEmpty() }
        app.waitFor("the dialog and the row gone") { app.find("dialog_receipt_position_list_delete_button") == null && !app.shows("Nails") }
        // The test waits until no ProgressBar is left among the shown views.
        app.waitFor("no progress left over the estimate") { app.shownViews(app.activity.window.decorView).none { it is android.widget.ProgressBar } }
    }

    @Test
    fun theEstimateChooserShowsAProjectWithItsMainPhoto() {
        val app = AppSession()
        app.signUp()
        val project = app.newProject("Walls", inWork = true)
        val c = MidavelApplication.appComponent
        // A red picture is added to the project with a comment, through the repository rather than
        // the UI.
        app.await(c.dataRepository.addItem(project.id, ru.midavel.data.ImageInfo(android.net.Uri.fromFile(Device.picture(Color.RED)), java.util.Date()), "Wall"))
        // The dashboard is reloaded so the chooser lists the project with its photo.
        app.await(c.dashboardRepository.loadDashboard(null, null).toSingleDefault(Unit))
        app.fastAction(R.string.fast_action_add_receipt)
        // The project_photo view shows that the chooser row carries the project's photo.
        app.waitFor("the project with its estimate") { app.find("project_photo") != null && app.shows("House") && app.shows("Walls") }
    }

    /** Add a receipt, the estimate Walls, then the source option; the dialog's buttons are Scan and Manually. */
    private fun AppSession.chooseReceiptSource(option: Int) {
        // Each step is found by its text and reached through the clickable ancestor.
        fastAction(R.string.fast_action_add_receipt)
        clickText("Walls")
        clickText(activity.getString(option))
    }

    /** Shows the scanner a picture of a QR code holding [text]. */
    private fun AppSession.scan(text: String) {
        // The text is encoded as a 400 by 400 bit matrix.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val picture = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        // Each set module becomes a black pixel and each unset one a white pixel.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        (view("codeScannerView") as CodeScannerView).codeScanner.decode(picture)
        // The comment field that a decoded code opens is asked for here, before the caller types
        // into it.
        view("edit_text")
    }

    private fun AppSession.receipts(estimateId: Long) =
        await(MidavelApplication.appComponent.estimateApi.getReceipts(estimateId.toInt())).receipts
}
