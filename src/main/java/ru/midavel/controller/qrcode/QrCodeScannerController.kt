/*
 * Scans QR codes with the camera and hands the decoded text, together with a comment the user
 * types, to QrScanPresenter. onPostViewInflate builds the CodeScanner and asks for the camera
 * permission if it is missing. The permission outcome is stored in permissionViewModel, which
 * onAttach and onPermissionModelChanged read to start the preview, show a denial dialog or ask
 * again after a visit to the app settings. A decode stores its text in qrScannerResultViewModel
 * and opens either a comment dialog or a subcontractor dialog, whose results pass that text to the
 * presenter; dialogs are told apart by request codes 201 to 205.
 */
package ru.midavel.controller.qrcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.RouterTransaction
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.BarcodeFormat
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import ru.midavel.IdResources
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogController.DialogConfig
import ru.midavel.controller.AlertDialogWithEditText
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.SpinnerAndEditTextDialogController
import ru.midavel.core.AppComponent
import ru.midavel.domain.viewmodel.report.ReportEvent
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.mapping.getInt
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.openAppDetailsSettings
import ru.midavel.k.scan.QrScanPresenter
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.qrcode.QrCodeScannerViewWrapper
import ru.midavel.presentation.data.ProfileView

class QrCodeScannerController(bundle: Bundle? = null) : BaseController(bundle), ProfileView, AlertDialogController.ButtonListener, AlertDialogWithEditText.ResultListener, SpinnerAndEditTextDialogController.ResultListener {

    companion object {
        /**
         * Packs every argument into one Parcelable under "ARGS_KEY", which the args property reads
         * back. For example, newInstance("x", null) gives isCloseOnSuccess true and no
         * subcontractors, so a scan opens the plain comment dialog.
         */
        fun newInstance(
            fabActionName: String,
            selectedId: Long?,
            isCloseOnSuccess: Boolean = true,
            subcontractors: List<Pair<Long, String>> = listOf()
        ): QrCodeScannerController {
            val args = Bundle(1)
            args.putParcelable("ARGS_KEY", ScannerArgs(fabActionName, selectedId, isCloseOnSuccess, subcontractors))
            return QrCodeScannerController(args)
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * requireNotNull throws while the controller is being constructed if the bundle has no
     * "ARGS_KEY" entry, so the bundle must come from newInstance.
     */
    private val args = requireNotNull(getArgs().getParcelable<ScannerArgs>("ARGS_KEY"))

    lateinit var presenter: QrScanPresenter
    /**
     * Holds the latest permission state; a BehaviorRelay keeps its last value, so onAttach can
     * read it later. init seeds it with SaveInPdfClicked, which neither onAttach nor
     * onPermissionModelChanged acts on.
     */
    private val permissionViewModel = BehaviorRelay.create<ReportEvent>()
    /**
     * Holds the last decoded text. If a dialog result arrives before any value is stored, the
     * readers below fall back to an empty string.
     */
    private val qrScannerResultViewModel = BehaviorRelay.create<String>()
    private var codeScanner: CodeScanner? = null
    private var cameraPermissionGranted: Boolean = false

    init {
        permissionViewModel.accept(ReportEvent.SaveInPdfClicked)
    }

    private fun close() {
        router.popController(this)
    }

    private fun requestCameraPermission() {
        // Request code 200 is the only one that onRequestPermissionsResult handles.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 200)
    }

    private fun showNewCommentDialog() {
        activity?.let {
            // Request code 204 sends the result to the onResult overload that takes a request
            // code. Nothing is shown if the controller has no activity.
            AlertDialogWithEditText.launcher.show(this, router, AlertDialogWithEditText.Config(
                    204,
                    it.getString(R.string.qrcode_result_new_comment_dialog_title),
                    message = "",
                    editTextHint = "",
                    positiveButtonText = it.getString(R.string.project_photo_new_comment_dialog_positive_button),
                    negativeButtonText = null,
                    maxTextLength = it.getInt(R.integer.max_receipt_comment_length)
            ))
        }
    }

    private fun showSubcontractorDialog() {
        // The spinner lists args.subcontractors as id and label pairs. Setting targetController
        // makes the chosen id and text come back through the three-argument onResult.
        SpinnerAndEditTextDialogController.create(SpinnerAndEditTextDialogController.Config(
                titleRes = R.string.qrcode_result_new_comment_dialog_title,
                positiveButtonRes = R.string.project_photo_new_comment_dialog_positive_button,
                negativeButtonRes = null,
                maxLength = -1,
                dismissable = false,
                spinnerOptions = args.subcontractors
        )).apply {
            targetController = this@QrCodeScannerController
            val transaction = RouterTransaction.with(this)
            transaction.fadeInAnimation(false)
            this@QrCodeScannerController.router.pushController(transaction)
        }
    }

    /**
     * The presenter reports through this method. A null or empty name falls back to the default
     * scanned message, and the positive button of that dialog (203) finishes the flow.
     */
    override fun setName(name: String?) {
        showScannedMessage(name)
    }

    fun showRecognitionError() {
        AlertDialogController.launcher.show(this, router, DialogConfig(
                requestCode = 201,
                titleRes = R.string.error_title,
                messageRes = R.string.qrcode_recognition_error_message
        ))
    }

    fun showScannedMessage(message: String?) {
        val activity = activity ?: return
        val scannedMessage = if (message.isNullOrEmpty()) {
            activity.getString(R.string.qrcode_scanned_message)
        } else message
        AlertDialogController.launcher.show(this, router, DialogConfig(
                requestCode = 203,
                message = scannedMessage,
                positiveRes = R.string.understandably
        ))
    }

    override fun onBeforeDestroy() {
        disposables.disposeQuietly()
        super.onBeforeDestroy()
    }

    fun showPermissionDeniedDialog() {
        AlertDialogController.launcher.show(this, router, DialogConfig(
                requestCode = 202,
                titleRes = R.string.qrcode_permission_dialog_title,
                messageRes = R.string.qrcode_permission_dialog_message,
                negativeRes = R.string.cancel,
                positiveRes = R.string.permissions_app
        ))
    }

    override fun onPreViewDestroy(view: View) {
        // Clearing the reference makes the later codeScanner?.startPreview() calls do nothing
        // while no view exists.
        codeScanner = null
        super.onPreViewDestroy(view)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        cameraPermissionGranted = v.context.hasPermission(Manifest.permission.CAMERA)

        // codeScannerViewWrapper must already be assigned here, or the lateinit access throws.
        codeScanner = CodeScanner(v.context, codeScannerViewWrapper.view<CodeScannerView>(IdResources.codeScannerView)).apply {
            formats = listOf(BarcodeFormat.QR_CODE)

            decodeCallback = DecodeCallback {
                // v.post runs the relay update and the dialog on the view's UI thread instead of
                // inside the scanner callback.
                v.post {
                    qrScannerResultViewModel.accept(it.text)

                    // With no subcontractors only a comment is asked for; otherwise the user also
                    // picks a subcontractor.
                    if (args.subcontractors.isEmpty()) {
                        showNewCommentDialog()
                    } else {
                        showSubcontractorDialog()
                    }
                }
            }
            errorCallback = ErrorCallback { v.post { showRecognitionError() } }
        }

        // The preview is not started here. onAttach starts it when permission was already granted,
        // and onRequestPermissionsResult starts it after a grant.
        if (!cameraPermissionGranted) {
            requestCameraPermission()
        }

    }

    /**
     * Retry (the positive button on 205) resends the last scanned text to the presenter. Close
     * (the negative button) reaches the NEGATIVE branch and closes the controller.
     */
    override fun setEmail(message: String) {
        AlertDialogController.launcher.show(this, router, DialogConfig(
                requestCode = 205,
                titleRes = R.string.error_title,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
        ))
    }

    override fun showSaved() {
        ProgressDialogController.show(this@QrCodeScannerController, router, false)
    }

    override fun hideSaved() {
        ProgressDialogController.show(this@QrCodeScannerController, router, true)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        // presenter is used right after this call, so it must be assigned by then or the lateinit
        // access throws. The request type and selected id are taken from args.
        super.injectComponent(controllerComponent)
        presenter.setRequestType(args.fabActionName)
        presenter.setSelectedId(args.selectedId)
        controllerComponent.inject(presenter)
    }

    lateinit var codeScannerViewWrapper: QrCodeScannerViewWrapper
    lateinit var qrcodeEncodedStringDebugView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_qr_scanner_code, container, false)
        return view
    }

    override fun onBeforeViewDestroyed(view: View) {
        // Frees the camera held by the scanner while the view still exists.
        codeScanner?.releaseResources()
        super.onBeforeViewDestroyed(view)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Start the preview once the camera is allowed, or ask again after returning from the app settings
        when {
            // SendReportClicked covers a grant made while this controller is alive, because
            // cameraPermissionGranted is read only in onPostViewInflate.
            cameraPermissionGranted || permissionViewModel.value == ReportEvent.SendReportClicked -> codeScanner?.startPreview()
            permissionViewModel.value == ReportEvent.ResendForAgreementClicked -> requestCameraPermission()
        }
    }

    /**
     * Called only from onRequestPermissionsResult, with the value that was just stored.
     */
    fun onPermissionModelChanged(model: ReportEvent) {
        when (model) {
            ReportEvent.SaveInPdfClicked -> Unit
            ReportEvent.SendReportClicked -> codeScanner?.startPreview()
            ReportEvent.SendForAgreementClicked -> showPermissionDeniedDialog()
            else -> Unit
        }
    }

    /**
     * Every dialog is dismissed first. A negative click on any request code closes the controller.
     * For the positive button, only 202, 203 and 205 are handled, and any other code throws.
     */
    override fun onButtonClicked(requestId: Int, whichButton: AlertDialogController.ButtonType) {
        AlertDialogController.launcher.dismiss(router, requestId)
        if (whichButton == AlertDialogController.ButtonType.POSITIVE) {
            when (requestId) {
                202 -> {
                    // Recorded before leaving for app settings so onAttach asks for the
                    // permission again on return.
                    permissionViewModel.accept(ReportEvent.ResendForAgreementClicked)
                    activity?.openAppDetailsSettings()
                }
                203 -> {
                    // 203 is the scanned-message dialog. Confirming it notifies a target that
                    // implements OnFinishListener, then closes the controller if isCloseOnSuccess
                    // is set.
                    presenter.cancelScan()
                    (targetController as? OnFinishListener)?.onFinished()
                    if (args.isCloseOnSuccess) {
                        close()
                    }
                }
                205 -> {
                    if (whichButton.isPositive) {
                        val str = qrScannerResultViewModel.value ?: ""
                        presenter.handleScanResult(str)
                    } else {
                        router.popController(this@QrCodeScannerController)
                    }
                }
                else -> throw IllegalStateException("not supported requestId for AlertDialog positive button")
            }
        } else if (whichButton == AlertDialogController.ButtonType.NEGATIVE) {
            close()
        }
    }

    override fun onResult(requestCode: Int, result: DialogResult, text: CharSequence) {
        // Only 204 is acted on. A positive result stores the typed text as the source id before
        // sending the scan, and any other result closes the controller.
        AlertDialogWithEditText.launcher.dismiss(router)
        if (requestCode == 204) {
            when (result) {
                DialogResult.POSITIVE_BUTTON_CLICKED -> {
                    presenter.setSourceId(text.toString())
                    val str = qrScannerResultViewModel.value ?: ""
                    presenter.handleScanResult(str)
                }
                else -> close()
            }
        }
    }

    /**
     * subcontractorId replaces, through setSelectedId, the id set from args in injectComponent,
     * and this happens before handleScanResult. Non-positive results change nothing here.
     */
    override fun onResult(dialogResult: DialogResult, subcontractorId: Long?, text: String) {
        if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {
            presenter.setSourceId(text)
            val str = qrScannerResultViewModel.value ?: ""
            presenter.setSelectedId(subcontractorId)
            presenter.handleScanResult(str)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array is ignored. Only CAMERA is requested, so index 0 is its
        // result. The value read at the end is never null, because one of the two branches has
        // just stored it.
        if (requestCode == 200 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionViewModel.accept(ReportEvent.SendReportClicked)
            } else {
                permissionViewModel.accept(ReportEvent.SendForAgreementClicked)
            }
            onPermissionModelChanged(permissionViewModel.value!!)
        }
    }

    interface OnFinishListener {
        fun onFinished()
    }

    /**
     * writeToParcel and createFromParcel must keep the same field order: the string, a presence
     * flag followed by the long, the boolean as an int, then a count followed by each serialized
     * pair.
     */
    private class ScannerArgs(val fabActionName: String, val selectedId: Long?, val isCloseOnSuccess: Boolean, val subcontractors: List<Pair<Long, String>>) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScannerArgs> = ScannerArgsCreator()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(fabActionName)
                // Presence flag followed by the value for the optional id
                if (selectedId != null) {
                    writeInt(1)
                    writeLong(selectedId)
                } else writeInt(0)
                writeInt(if (isCloseOnSuccess) 1 else 0)

                // Kotlin's Pair is Serializable, so each entry is written whole. For example, [(7,
                // "A")] writes 1 and then one serialized Pair.
                writeInt(subcontractors.size)
                subcontractors.forEach {
                    writeSerializable(it)
                }
            }
        }

        override fun describeContents() = 0

        private class ScannerArgsCreator : Parcelable.Creator<ScannerArgs> {
            override fun createFromParcel(source: Parcel): ScannerArgs {

                return source.run {
                    val type = readString()!!
                    // For example, a selectedId of 42 is written as 1, 42 and reads back as 42. A
                    // null is written as 0 and reads back as null without consuming a long.
                    val selectedId = if (readInt() != 0) readLong() else null
                    val isCloseOnSuccess = readInt() != 0

                    val list = mutableListOf<Pair<Long, String>>()
                    // readInt() is evaluated once to fix the end of the range, so the loop reads
                    // exactly the number of pairs that was written.
                    for (i in 0 until readInt()) {
                        list.add(readSerializable() as Pair<Long, String>)
                    }
                    ScannerArgs(type, selectedId, isCloseOnSuccess, list)
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<ScannerArgs>(size)
        }
    }
}
