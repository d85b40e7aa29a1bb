/*
 * Drives a chat screen for one estimate: a message list with a sticky date header, a row of
 * pending attachment thumbnails and a text input, with user actions forwarded to an injected
 * ChatPresenter. Control goes one way: the controller passes typed text, picked images, captured
 * photos and chosen documents to the presenter, and the presenter calls back the MediaView methods
 * to swap lists, toggle progress, enable the send button or show error dialogs. The estimate id
 * comes in the arguments bundle as a parcelable State and is set on the presenter as chatId during
 * injection. Camera, permission, document-picker and settings round trips are matched back through
 * four distinct request codes.
 */
package ru.midavel.controller.estimate.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ImagesPickerController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.data.ImageInfo
import ru.midavel.data.chat.MediaAttachment as Attachment
import ru.midavel.data.chat.Message
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.controller.base.PermissionDialogs
import ru.midavel.mapping.getDimenPixelFloat
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.openAppDetailsSettings
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.chat.attachments2.ChatPresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.list.chat.attachments.AttachmentAdapter
import ru.midavel.ui.list.chat.attachments.AttachmentItem
import ru.midavel.ui.list.chat.messages.DateHeaderViewHolder
import ru.midavel.ui.list.chat.messages.MessageListAdapter
import ru.midavel.ui.list.chat.messages.sticky.DateStickyIndex
import ru.midavel.ui.list.chat.messages.sticky.StickyHeaderDecoration
import ru.midavel.util2.SimpleTextWatcher
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.launchCameraForResult
import ru.midavel.util2.safeStartActivityForResult
import ru.midavel.chat.view.MediaView

class ChatController(bundle: Bundle? = null) : EstimateBaseController(bundle), MediaView,
    ImagesPickerController.ImagesPickedListener, AlertDialogController.ButtonListener {

    /**
     * Hides the keyboard whenever this controller leaves the screen, whether another controller is
     * pushed over it or this one is popped.
     */
    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        if (changeType == ControllerChangeType.PUSH_EXIT || changeType == ControllerChangeType.POP_EXIT) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    /**
     * Filled in injectComponent; every presenter call below assumes injection already ran, since
     * reading an unset lateinit throws.
     */
    @Inject
    internal lateinit var presenter: ChatPresenter

    /**
     * Created here rather than injected, then filled by estimateComponent.inject in
     * injectComponent.
     */
    private val attachmentsPresenter = ChatAttachmentsPresenter()
    /**
     * Exists so messageAdapter can take it as the property reference
     * this::documentAttachmentPresenter.
     */
    internal val documentAttachmentPresenter get() = attachmentsPresenter

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.chat_messages)
    internal lateinit var messagesRecyclerView: RecyclerView

    @BindView(R.id.chat_text_stub)
    internal lateinit var stub: View

    @BindView(R.id.chat_message_attachments)
    internal lateinit var attachmentsRecyclerView: RecyclerView

    @BindView(R.id.chat_message_divider)
    internal lateinit var attachmentsDivider: View

    /**
     * Shows the count of pending attachments; visible only while that list is non-empty, as set in
     * showThumbnails.
     */
    @BindView(R.id.chat_message_attachments_indicator)
    internal lateinit var attachmentsBudge: TextView

    @BindView(R.id.chat_input_field)
    internal lateinit var editText: AppCompatEditText

    @BindView(R.id.chat_input_attachments)
    internal lateinit var attachmentsButton: View

    @BindView(R.id.chat_input_send)
    internal lateinit var sendButton: AppCompatImageView

    @BindView(R.id.input_progress)
    internal lateinit var inputProgress: View

    /**
     * Read at construction, so a controller whose args lack KEY_STATE (one not built through
     * newInstance) fails at once with IllegalArgumentException from requireNotNull.
     */
    private val state: State = requireNotNull(args.getParcelable<State>(KEY_STATE))
    private val attachmentAdapter: AttachmentAdapter = AttachmentAdapter(this::onRemoveAttachmentClick)
    /**
     * Receives three callbacks: the attachments presenter reference, the image-tap handler that
     * opens a gallery and the long-press handler for message actions.
     */
    private val messageAdapter = MessageListAdapter(
        this::documentAttachmentPresenter,
        this::onImagesAttachmentClick,
        this::onMessageLongClick
    )

    /**
     * Trims on every edit, so input made only of spaces reaches the presenter as an empty string.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(text: Editable) {
            val messageText = text.toString().trim()
            presenter.onMessageTextChanged(messageText)
        }
    }

    /**
     * Last index of the most recent non-empty message list; isNearBottom compares against it
     * before showMedia replaces it. Starting at -1 means any visible position counts as the bottom
     * until a list has been shown.
     */
    private var lastMessageIndex = -1
    /**
     * One slot shared by the attachment chooser, message actions and delete confirmation; the
     * first two dismiss the previous dialog before replacing it, confirmDelete is reached only
     * after the actions dialog is dismissed, and onDestroyView dismisses what is left.
     */
    private var dialog: Dialog? = null

    private val stickyIndex = DateStickyIndex()
    private lateinit var stickyDateView: TextView
    /**
     * Starts empty; setStickyDate relayouts the header view only when the text actually changes.
     */
    private var stickyDate: String = ""

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)
        setupMessageList(view)
        // Disables the send button for each new view until the presenter calls resumeVideo.
        playVideo()

        attachmentsRecyclerView.adapter = attachmentAdapter
        // Sends only the trimmed text; attachments reach the presenter earlier through addImages,
        // addDocument and attachCapturedImage.
        sendButton.setOnClickListener { presenter.sendMessage(getInputText()) }
        toolbar.setNavigationOnClickListener { router.popController(this) }

        // The button opens nothing itself; the chooser dialog is opened by hideThumbnails when the
        // presenter calls it.
        attachmentsButton.setOnClickListener { presenter.updateAttachmentsLimit() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Looks the result up by permission name rather than position. If CAMERA is absent,
            // indexOf gives -1, getOrNull returns null and the else branch shows the permission
            // dialog, and an empty result array (a cancelled request) ends the same way.
            val index = permissions.indexOf(Manifest.permission.CAMERA)
            when (grantResults.getOrNull(index)) {
                PackageManager.PERMISSION_GRANTED -> presenter.requestCameraCapture()
                else -> PermissionDialogs.showCameraPermissionDialog(this, REQUEST_APP_SETTINGS)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any result other than RESULT_OK, such as backing out of the camera, is ignored, as are
        // request codes not listed here.
        when (requestCode) {
            REQUEST_CAPTURE_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    onCameraCaptured()
                }
            }
            REQUEST_ATTACH_DOCUMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    onDocumentPicked(intent)
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_chat, container, false)
    }

    /**
     * The presenter must be injected before chatId is written to it; state is already available
     * because it was read at construction.
     */
    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)

        estimateComponent.inject(presenter)
        estimateComponent.inject(attachmentsPresenter)
        presenter.chatId = state.estimateId
    }

    /**
     * Added on attach rather than at inflation, so text changes made while the view is detached
     * never reach the presenter.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * An empty list hides the recycler and shows the stub, skipping the sticky index, scrolling
     * and lastMessageIndex, which keeps its previous value. With SMOOTH_SCROLL_IF_NEEDED,
     * isNearBottom runs before lastMessageIndex is updated: old list of 10 (index 9) and the user
     * seeing item 9 gives 9 >= 9, so an 11-item list scrolls to 10; with item 5 last visible, 5 <
     * 9 and it stays put.
     */
    override fun showMedia(messages: List<AdapterItem>, scrollStrategy: ChatPresenter.ScrollStrategy) {
        messageAdapter.submitList(messages)
        val noImagesAvailable = messages.isEmpty()
        messagesRecyclerView.visibility = if (noImagesAvailable) GONE else VISIBLE
        stub.visibility = if (noImagesAvailable) VISIBLE else GONE
        if (!noImagesAvailable) {
            stickyIndex.updateStickyHeaders(messages)
            when (scrollStrategy) {
                ChatPresenter.ScrollStrategy.IMMEDIATE_SCROLL -> messagesRecyclerView.scrollToPosition(messages.lastIndex)
                ChatPresenter.ScrollStrategy.SMOOTH_SCROLL -> scrollMessagesTo(messages.lastIndex)
                ChatPresenter.ScrollStrategy.SMOOTH_SCROLL_IF_NEEDED -> if (isNearBottom()) scrollMessagesTo(messages.lastIndex)
                ChatPresenter.ScrollStrategy.DO_NOT_SCROLL -> Unit
            }
            lastMessageIndex = messages.lastIndex
        }
    }

    /**
     * Only clears the input; while attached, the watcher then reports an empty string to the
     * presenter.
     */
    override fun showShareSheet() {
        editText.text?.clear()
    }

    override fun onDetach(view: View) {
        // Removed before super, mirroring the add in onAttach(view), so one view never holds two
        // watchers.
        editText.removeTextChangedListener(textWatcher)
        super.onDetach(view)
    }

    /**
     * Adapters are fields of the controller and outlive its view, so they are detached from the
     * recyclers here; the dialog is dismissed so it does not outlive the view.
     */
    override fun onDestroyView(view: View) {
        dialog?.dismiss()
        attachmentsRecyclerView.adapter = null
        messagesRecyclerView.adapter = null
        super.onDestroyView(view)
    }

    override fun onPostViewCreate(createdView: View) {
        toolbar.addSystemTopPadding()
        createdView.addSystemBottomPadding()
    }

    /**
     * The list, divider and badge are always toggled together; the badge text is set only when
     * there is something to count.
     */
    override fun showThumbnails(attachments: List<Attachment>) {
        attachmentAdapter.submitList(attachments.map { AttachmentItem(it) })

        val isShowAttachmentsList = attachments.isNotEmpty()
        attachmentsRecyclerView.visibility = if (isShowAttachmentsList) VISIBLE else GONE
        attachmentsDivider.visibility = if (isShowAttachmentsList) VISIBLE else GONE

        attachmentsBudge.visibility = if (isShowAttachmentsList) VISIBLE else GONE
        if (isShowAttachmentsList) {
            attachmentsBudge.text = attachments.size.toString()
        }

        // Reports the unchanged input again so the presenter re-evaluates it against the new
        // attachment list.
        presenter.onMessageTextChanged(getInputText())
    }

    override fun showFullscreenProgress() {
        ProgressDialogController.show(this, true)
    }

    override fun hideFullscreenProgress() {
        ProgressDialogController.show(this, false)
    }

    /**
     * Shows the too-big-attachment error through the router and changes nothing else.
     */
    override fun rotateImage() {
        ChatDialogs.showTooBigAttachmentError(this, router)
    }

    override fun hideAttachmentProgress() {
        inputProgress.visibility = GONE
    }

    /**
     * Opens the image picker capped at maxCount with this controller as listener; picked images
     * return through onImagesPicked.
     */
    override fun setZoom(maxCount: Int) {
        val pushHandler = RouterTransaction.with(ImagesPickerController.newInstance(maxCount, this)).apply {
            editTransition()
        }
        router.pushController(pushHandler)
    }

    /**
     * Shows the maximum-attachments error through the router.
     */
    override fun pauseVideo() {
        ChatDialogs.showMaxAttachmentsError(this, router)
    }

    /**
     * Shows the add-attachments error through the router.
     */
    override fun hideGallery() {
        ChatDialogs.showAddAttachmentsError(this, router)
    }

    /**
     * Returns silently when no activity is attached. The chooser's three actions lead to the
     * permission-checked camera, the presenter's gallery and the document picker.
     */
    override fun hideThumbnails() {
        val activity = activity ?: return
        dialog?.dismiss()
        dialog = ChatDialogs.showAttachmentChooser(
            activity,
            this::launchCameraWithPermissionCheck,
            presenter::openGallery,
            this::openDocumentsChooser
        )
        dialog?.show()
    }

    /**
     * Shows the input progress indicator; hideAttachmentProgress hides it again.
     */
    override fun stopVideo() {
        inputProgress.visibility = VISIBLE
    }

    override fun resumeVideo() {
        sendButton.isEnabled = true
    }

    override fun playVideo() {
        sendButton.isEnabled = false
    }

    /**
     * Only the URIs are forwarded; the rest of each ImageInfo is dropped.
     */
    override fun onImagesPicked(images: List<ImageInfo>) {
        val imagesUris = images.map { it.uri }
        presenter.addImages(imagesUris)
    }

    override fun close() {
        router.popController(this)
    }

    /**
     * The capture result comes back through onActivityResult under REQUEST_CAPTURE_IMAGE, which
     * calls attachCapturedImage without passing this URI.
     */
    override fun openUri(outputUri: Uri) {
        launchCameraForResult(outputUri, REQUEST_CAPTURE_IMAGE)
    }

    override fun showFileName(message: String) {
        ChatDialogs.showErrorMessage(this, router, message)
    }

    /**
     * Only the settings dialog shown after a camera denial is handled: it is dismissed on any
     * button and app settings open only on a positive choice.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        when (requestCode) {
            REQUEST_APP_SETTINGS -> {
                AlertDialogController.dismiss(router, requestCode)
                if (whichButton.isPositive) {
                    (activity ?: return).openAppDetailsSettings()
                }
            }
        }
    }

    private fun onRemoveAttachmentClick(attachment: Attachment) {
        presenter.removeAttachment(attachment)
    }

    /**
     * The sticky header is drawn from a bitmap of an off-screen view, and the scroll listener
     * keeps its text in step with the first visible item. The layout manager must be a
     * LinearLayoutManager, or the casts in the listener and in isNearBottom throw.
     */
    private fun setupMessageList(view: View) {
        addStickyDateView((view as ViewGroup))

        messagesRecyclerView.adapter = messageAdapter
        val margin = view.context.getDimenPixelFloat(R.dimen.chat_medium_margin)
        messagesRecyclerView.addItemDecoration(StickyHeaderDecoration(
            margin,
            provideStickyBitmap = {
                stickyDateView.drawToBitmap()
            },
            isStickyHeader = {
                it is DateHeaderViewHolder
            }
        ))

        messagesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                    val stickyDate = stickyIndex.getStickyDate(firstVisiblePosition)
                    if (stickyDate != null) {
                        setStickyDate(stickyDate)
                    }
                }
            }
        })
    }

    private fun addStickyDateView(view: ViewGroup) {
        val inflater = LayoutInflater.from(view.context)
        // Inflated with the parent only for layout params and never attached, so it is never shown
        // directly; it exists only to be drawn into bitmaps.
        stickyDateView = (inflater.inflate(R.layout.item_chat_date_header, view, false) as TextView)
        layoutStickyDate()
    }

    private fun setStickyDate(date: String) {
        if (date != stickyDate) {
            stickyDate = date
            layoutStickyDate()
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both sides, so the view takes the natural size of its
     * text; laying it out at the origin lets drawToBitmap, which throws on a view not laid out,
     * produce a bitmap of that size.
     */
    private fun layoutStickyDate() {
        stickyDateView.text = stickyDate
        stickyDateView.measure(0, 0)
        stickyDateView.layout(0, 0, stickyDateView.measuredWidth, stickyDateView.measuredHeight)
    }

    /**
     * Actions appear only if there is text to act on or the message may be deleted, and deletion
     * needs a message that is both deletable and the user's own; another person's message holding
     * only spaces opens nothing.
     */
    private fun onMessageLongClick(message: Message) {
        val canDelete = message.canDelete && message.isMine
        val hasText = message.text.trim().isNotEmpty()
        if (hasText || canDelete) {
            val view = view as? ViewGroup ?: return
            dialog?.dismiss()
            dialog = ChatDialogs.showMessageActions(
                view,
                message.text,
                canDelete
            ) {
                dialog?.dismiss()
                confirmDelete(message)
            }
            dialog?.show()
        }
    }

    /**
     * The presenter deletes only after the user confirms in this second dialog.
     */
    private fun confirmDelete(message: Message) {
        val activity = activity ?: return
        dialog = ChatDialogs.showDeleteConfirmation(activity) {
            presenter.deleteMessage(message)
        }
        dialog?.show()
    }

    /**
     * Without the permission it requests it instead; the grant returns through
     * onRequestPermissionsResult, which then calls requestCameraCapture.
     */
    private fun launchCameraWithPermissionCheck() {
        val activity = activity ?: return
        if (activity.hasPermission(Manifest.permission.CAMERA)) {
            presenter.requestCameraCapture()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    private fun onImagesAttachmentClick(images: List<String>) {
        val controller = ImagesGalleryController.newInstance(images)

        router.pushController(RouterTransaction.with(controller).apply { editTransition() })
    }

    private fun onCameraCaptured() {
        presenter.attachCapturedImage()
    }

    /**
     * A null intent or missing data URI is silently ignored.
     */
    private fun onDocumentPicked(intent: Intent?) {
        val uri = intent?.data ?: return
        presenter.addDocument(uri)
    }

    /**
     * Posted with a 200 ms delay, so the scroll runs on a later main-thread pass than the
     * submitList call in showMedia.
     */
    private fun scrollMessagesTo(index: Int) {
        messagesRecyclerView.postDelayed({ messagesRecyclerView.smoothScrollToPosition(index) }, 200)
    }

    private fun isNearBottom(): Boolean {
        val lastVisibleItem = (messagesRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        return lastVisibleItem != RecyclerView.NO_POSITION
            && messageAdapter.itemCount != 0
            && lastVisibleItem >= lastMessageIndex
    }

    private fun openDocumentsChooser() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, documentMimeTypes)
        safeStartActivityForResult(intent, REQUEST_ATTACH_DOCUMENT)
    }

    /**
     * Returns an empty string when the field has no text.
     */
    private fun getInputText(): String = editText.text?.toString()?.trim() ?: ""

    /**
     * Carries only the estimate id, written as a single int; createFromParcel must read fields in
     * the same order. Equality and hash use that id alone.
     */
    private class State(val estimateId: Int) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(estimateId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false
            if (estimateId != other.estimateId) return false
            return true
        }

        override fun hashCode(): Int {
            return estimateId
        }

        override fun toString(): String {
            return "State(estimateId=$estimateId)"
        }

        /**
         * Named CREATOR so the framework finds it as the static CREATOR field the Parcelable
         * contract requires.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = State(parcel.readInt())

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * The only place KEY_STATE is put into the arguments, which the constructor then requires.
         */
        fun newInstance(estimateId: Int): ChatController = ChatController(bundleOf(
            KEY_STATE to State(estimateId)
        ))

        private const val KEY_STATE = "ChatController"

        /**
         * Distinct codes, since permission results, activity results and dialog buttons are all
         * matched on them.
         */
        private const val REQUEST_CAMERA_PERMISSION = 100
        private const val REQUEST_CAPTURE_IMAGE = 101
        private const val REQUEST_ATTACH_DOCUMENT = 102
        private const val REQUEST_APP_SETTINGS = 103

        private val documentMimeTypes = arrayOf(
            // ms office
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            // open/libre office
            "application/vnd.oasis.opendocument.text",
            // others
            "application/pdf", "text/csv", "application/xml", "text/plain"
        )

    }

}
