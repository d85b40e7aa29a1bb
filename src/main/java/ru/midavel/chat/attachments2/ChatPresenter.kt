/*
 * Drives a chat screen: it loads the chat model for chatId, keeps the messages as an in-memory
 * list of per-day groups, and renders that list through MessageGrouper off the main thread. After
 * the first successful load it polls for newer updates and reloads when one appears. It also
 * manages pending attachments (camera capture through a temporary image uri, gallery images,
 * documents) via the repository, and sends or deletes messages, patching the local groups instead
 * of reloading. isSending and sendDisposable are shared between loads, sends, deletes and polling.
 * Subscriptions go into destroyViewDisposables.
 */
package ru.midavel.chat.attachments2

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.chat.interactor.AttachmentRepository
import ru.midavel.data.CalendarDate
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.GroupedMessages
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.data.chat.Message
import ru.midavel.chat.view.MediaView
import ru.midavel.ui.list.chat.messages.MessageGrouper
import ru.midavel.util2.TempImageCache
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers as observeOnAndroidThreadDefault
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ChatPresenter : DestroyAwareController<MediaView>() {

    @Inject
    lateinit var chatInteractor: AttachmentRepository
    @Inject
    lateinit var tmpFilesManager: TempImageCache
    @Inject
    lateinit var schedulersProvider: SchedulersProvider
    @Inject
    lateinit var customerEstimateInteractor: EstimatePresenter
    @Inject
    lateinit var errorMessageFactory: ErrorMessageProvider

    /**
     * Set by requestCameraCapture and consumed by attachCapturedImage; while null,
     * attachCapturedImage does nothing.
     */
    private var tmpFileUri: Uri? = null
    /**
     * True while a chat load, send or delete is in flight; the polling filter in fetchNewMessages
     * drops updates while it is set.
     */
    private var isSending = false
    /**
     * Holds the current chat-model load. Loads, sends and deletes dispose it when they subscribe,
     * so an older load is stopped when a newer operation starts.
     */
    private var sendDisposable: Disposable? = null
    /**
     * Read by every load, poll, send and delete, so it must be set before the view is attached.
     */
    var chatId = -1
    /**
     * Stores the chat model's lastUpdateTimestamp. Polling reacts only to values strictly greater
     * than this.
     */
    private var lastMessageId = -1

    /**
     * Ordered groups, one per calendar day. The list is replaced rather than mutated, so
     * renderItems can safely take it as a snapshot.
     */
    private var messages = emptyList<GroupedMessages>()

    private fun releaseTmpFile() {
        tmpFilesManager.deleteTempImage()
        tmpFileUri = null
    }

    private fun createTmpFile() {
        tmpFileUri = tmpFilesManager.createTempImageUri()
    }

    /**
     * doOnEvent deletes the temporary image on success and on error alike, after the upload
     * finishes. On success the thumbnails refresh; on error the gallery is hidden.
     */
    fun attachCapturedImage() {
        tmpFileUri?.let {
            val uploadDisposable = chatInteractor
                .addImageAttachments(listOf(it))
                .observeOnAndroidThreadDefault(schedulersProvider)
                .doOnEvent { releaseTmpFile() }
                .subscribe(::showAttachments, { view.hideGallery() })

            uploadDisposable.addTo(destroyViewDisposables)
        }
    }

    fun requestCameraCapture() {
        createTmpFile()
        tmpFileUri?.let {
            view.openUri(it)
        }
    }

    fun openGallery() {
        // Passes the number of remaining attachment slots; for example, with 3 attachments this
        // gives 10 - 3 = 7.
        view.setZoom(MAX_ATTACHMENTS_COUNT - chatInteractor.getAllAttachments().count())
    }

    private fun showAttachments() {
        view.showThumbnails(chatInteractor.getAllAttachments())
    }

    fun updateAttachmentsLimit() {
        // Below the limit of 10 the thumbnails are hidden; at 10 or more the video is paused
        // instead.
        if (chatInteractor.getAllAttachments().count() < MAX_ATTACHMENTS_COUNT) {
            view.hideThumbnails()
        } else {
            view.pauseVideo()
        }
    }

    override fun onDestroy() {
        // The isInitialized checks let onDestroy run even if injection never happened.
        if (::chatInteractor.isInitialized) {
            chatInteractor.clearAttachments()
        }
        if (::tmpFilesManager.isInitialized) {
            tmpFilesManager.deleteTempImage()
        }
        super.onDestroy()
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // The close observer starts before the load. An error from syncAttachments closes the
        // view; its success is ignored.
        observeChatClose()
        loadChat()
    }

    private fun observeChatClose() {
        val closeViewDisposable =
            chatInteractor
                .syncAttachments()
                .observeOnAndroidThreadDefault(schedulersProvider)
                .subscribe({}, { view.close() })

        closeViewDisposable.addTo(destroyViewDisposables)
    }

    /**
     * Polling starts only from onComplete, so a failed first load shows an error and never starts
     * polling.
     */
    private fun loadChat() {
        subscribeChatModel(
            showProgress = view::showFullscreenProgress,
            onComplete = {
                renderItems(ScrollStrategy.IMMEDIATE_SCROLL)
                customerEstimateInteractor.setEstimateFlag(false)
                fetchNewMessages()
            },
            onError = { error -> view.showFileName(errorMessageFactory.getErrorMessage(error)) },
            hideProgress = view::hideFullscreenProgress
        )
    }

    // Polls the last update of the chat and reloads it when a newer one appears
    private fun fetchNewMessages() {
        // Each getLastUpdate call has a 5 s timeout, and repeat resubscribes after each result.
        // Every value is delayed 5 s, repeats are dropped by distinctUntilChanged, and the filter
        // then applies. Any error, including a timeout, restarts the whole chain through the error
        // handler. For example, with lastMessageId 100 and polls returning 100, 100, 105: the
        // first 100 is filtered out, the second is dropped as a repeat, and 105 triggers a reload.
        val disposable = chatInteractor
            .getLastUpdate(chatId)
            .timeout(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .observeOnAndroidThreadDefault(schedulersProvider)
            .repeat()
            .delay(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .distinctUntilChanged()
            .filter { it > lastMessageId && !isSending }
            .subscribe(
                {
                    // Background reload with no progress indicator; it updates lastMessageId, so
                    // the same update does not fire again.
                    subscribeChatModel(onComplete = { renderItems(ScrollStrategy.SMOOTH_SCROLL_IF_NEEDED) })
                },
                { fetchNewMessages() }
            )

        disposable.addTo(destroyViewDisposables)
    }

    fun sendMessage(message: String) {
        // If any attachment fails its size check, rotateImage is called and nothing is sent.
        if (hasUnsentAttachment()) {
            view.rotateImage()
        } else {
            val disposable = chatInteractor
                .sendMessage(chatId, message)
                .observeOnAndroidThreadDefault(schedulersProvider)
                .doOnSubscribe {
                    isSending = true

                    // Stops any running chat load so that it cannot replace messages while the new
                    // message is appended locally.
                    sendDisposable.disposeQuietly()

                    view.showFullscreenProgress()
                }
                .doOnEvent { _, _ ->
                    isSending = false

                    view.hideFullscreenProgress()
                }
                .subscribe(
                    { newMessage ->
                        view.showShareSheet()
                        // The sent message is appended to the local groups rather than reloading
                        // the chat. Attachments are cleared first, so showAttachments then shows
                        // an empty set.
                        chatInteractor.clearAttachments()
                        appendToGroups(newMessage)

                        updateCustomerEstimate(newMessage)

                        showAttachments()
                        renderItems(ScrollStrategy.SMOOTH_SCROLL)
                    },
                    { error ->
                        view.showFileName(errorMessageFactory.getErrorMessage(error))
                    }
                )

            disposable.addTo(destroyViewDisposables)
        }
    }

    private fun hasUnsentAttachment(): Boolean {
        // Returns false for an empty attachment list.
        return chatInteractor.getAllAttachments().any { !it.isSizeValid }
    }

    fun onMessageTextChanged(message: String) {
        // Non-empty text or at least one attachment calls resumeVideo; otherwise playVideo.
        if (message.isNotEmpty() || chatInteractor.getAllAttachments().isNotEmpty()) {
            view.resumeVideo()
        } else {
            view.playVideo()
        }
    }

    fun addImages(images: List<Uri>) {
        val uploadDisposable = chatInteractor
            .addImageAttachments(images)
            .observeOnAndroidThreadDefault(schedulersProvider)
            .withProgress()
            .subscribe(::showAttachments, { view.hideGallery() })

        uploadDisposable.addTo(destroyViewDisposables)
    }

    fun addDocument(document: Uri) {
        val uploadDisposable = chatInteractor
            .addDocumentAttachment(document)
            .observeOnAndroidThreadDefault(schedulersProvider)
            .withProgress()
            .subscribe(::showAttachments, { view.hideGallery() })

        uploadDisposable.addTo(destroyViewDisposables)
    }

    fun removeAttachment(attachment: MediaAttachment) {
        val disposable = chatInteractor
            .removeAttachment(attachment)
            .doOnEvent { showAttachments() }
            .subscribe({}, {})

        disposable.addTo(destroyViewDisposables)
    }

    fun deleteMessage(message: Message) {
        val disposable = chatInteractor
            .deleteMessage(chatId, message.guid)
            .observeOnAndroidThreadDefault(schedulersProvider)
            .doOnSubscribe {
                isSending = true

                sendDisposable.disposeQuietly()

                view.showFullscreenProgress()
            }
            .doOnEvent {
                isSending = false

                view.hideFullscreenProgress()
            }
            .subscribe(
                {
                    // The message is removed locally. The estimate is refreshed with the new last
                    // message, and is not refreshed if no messages remain. A failed delete is only
                    // logged.
                    removeMessageFromGroups(message)

                    messages.lastOrNull()?.messages?.lastOrNull()?.let(::updateCustomerEstimate)

                    renderItems(ScrollStrategy.DO_NOT_SCROLL)
                },
                { error -> Timber.e(error) }
            )

        disposable.addTo(destroyViewDisposables)
    }

    private fun removeMessageFromGroups(message: Message) {
        // Matches the first group containing the message by equality; if none does, messages is
        // left unchanged. For example, with groups [A:[m1], B:[m2,m3], C:[m4]], removing m2 gives
        // [A, B:[m3], C], and removing m1 gives [B, C] because a group left empty is dropped.
        val (groupIndex, groupWithMessage) = messages.withIndex()
            .firstOrNull { (_, group) -> group.messages.contains(message) } ?: return

        val beforeGroups = messages.slice(0 until groupIndex)
        val changedGroup = if (groupWithMessage.messages.size > 1) {
            listOf(GroupedMessages(groupWithMessage.date, groupWithMessage.messages - message))
        } else {
            emptyList()
        }
        val afterGroups = if (groupIndex != messages.lastIndex) {
            messages.slice(groupIndex + 1..messages.lastIndex)
        } else {
            emptyList()
        }

        messages = beforeGroups + changedGroup + afterGroups
    }

    private fun updateCustomerEstimate(message: Message) {
        customerEstimateInteractor.refreshWith(message)
    }

    /**
     * Calls stopVideo when the upload starts and hideAttachmentProgress when it completes or
     * fails.
     */
    private fun Completable.withProgress(): Completable {
        return this
            .doOnSubscribe { view.stopVideo() }
            .doOnEvent { view.hideAttachmentProgress() }
    }

    /**
     * Takes messages as it is at call time, builds the items on the io scheduler and shows them on
     * the main thread.
     */
    private fun renderItems(strategy: ScrollStrategy) {
        Single
            .just(messages)
            .map(MessageGrouper::buildItems)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items, _ ->
                view.showMedia(items, strategy)
            }
            .addTo(destroyViewDisposables)
    }

    /**
     * doOnSuccess runs before observeOn, so lastMessageId, messages and the estimate are updated
     * before onComplete renders. ignoreElement turns the result into a Completable, and isSending
     * stays true until the load ends. The default callbacks do nothing.
     */
    private fun subscribeChatModel(
        showProgress: () -> Unit = {},
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        hideProgress: () -> Unit = {}
    ) {
        sendDisposable.disposeQuietly()
        sendDisposable = chatInteractor
            .observeAttachment(chatId)
            .doOnSuccess { chatModel ->
                lastMessageId = chatModel.lastUpdateTimestamp
                messages = chatModel.groupedMessages
                applyChatModel(chatModel)
            }
            .observeOnAndroidThreadDefault(schedulersProvider)
            .ignoreElement()
            .doOnSubscribe {
                isSending = true
                showProgress()
            }
            .doOnEvent {
                isSending = false
                hideProgress()
            }
            .subscribe(onComplete, onError)
            .addTo(destroyViewDisposables)
    }

    private fun wrapInGroup(message: Message): GroupedMessages {
        return GroupedMessages(message.dateModel, listOf(message))
    }

    /**
     * The message joins the last group if it has the same year, month and day; otherwise it starts
     * a new group. An empty list becomes a single one-message group.
     */
    private fun appendToGroups(message: Message) {
        messages = messages.lastOrNull()?.let { lastGroup ->
            if (isSameGroup(lastGroup.date, message.dateModel)) {
                appendToGroup(messages, lastGroup, message)
            } else {
                messages + wrapInGroup(message)
            }
        } ?: listOf(wrapInGroup(message))
    }

    private fun appendToGroup(
        groups: List<GroupedMessages>,
        lastGroup: GroupedMessages,
        message: Message
    ): List<GroupedMessages> {
        // Replaces the last group with a copy that has the message appended.
        return groups.dropLast(1) + lastGroup.copy(messages = lastGroup.messages + message)
    }

    private fun isSameGroup(lhs: CalendarDate, rhs: CalendarDate): Boolean {
        // Compares only year, month and day, so messages from different times on the same day
        // share a group.
        return lhs.year == rhs.year && lhs.month == rhs.month && lhs.dayOfMonth == rhs.dayOfMonth
    }

    private fun applyChatModel(chatModel: ChatModel) {
        chatModel.groupedMessages.lastOrNull()?.messages?.lastOrNull()?.let { lastMessage ->
            updateCustomerEstimate(lastMessage)
        }
    }

    /**
     * Passed to view.showMedia: immediate scroll on first load, smooth scroll if needed on poll
     * reloads, smooth scroll after sending, no scroll after deleting.
     */
    enum class ScrollStrategy {
        IMMEDIATE_SCROLL,
        SMOOTH_SCROLL_IF_NEEDED,
        SMOOTH_SCROLL,
        DO_NOT_SCROLL
    }

    companion object {
        /**
         * Used both as the poll timeout and as the delay between polls.
         */
        private const val WAIT_TIMEOUT_SECONDS = 5L
        /**
         * Upper bound on attachments, used by openGallery and updateAttachmentsLimit.
         */
        private const val MAX_ATTACHMENTS_COUNT = 10
    }
}
