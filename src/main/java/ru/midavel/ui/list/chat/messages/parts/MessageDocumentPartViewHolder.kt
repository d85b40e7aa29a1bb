/*
 * Shows a chat document attachment and reflects its download state by switching between a progress
 * bar, a download button and an open-file button. The holder registers itself as a DocumentView
 * with a ChatAttachmentsPresenter, which reports back using the attachment URL as a tag. Callbacks
 * whose tag differs from the bound item's URL are ignored, so a reply for a URL this holder no
 * longer shows changes nothing. The presenter is set from outside after construction, and unbind
 * cancels the pending download and detaches it.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.chat.view.DocumentView
import ru.midavel.estimate.toolbar.save.SaveState
import ru.midavel.mapping.safeStartActivity
import ru.midavel.mapping.showToast

class MessageDocumentPartViewHolder(
    itemView: View,
    private val onLongClickListener: () -> Unit
) : MessagePartViewHolder<MessageDocumentPartItem>(itemView), DocumentView {

    @BindView(R.id.file_name)
    lateinit var name: TextView

    @BindView(R.id.download)
    lateinit var downloadButton: AppCompatImageView

    @BindView(R.id.file)
    lateinit var fileButton: AppCompatImageView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: View

    /**
     * Null before setPresenter and after unbind; button clicks do nothing while it is null.
     */
    private var presenter: ChatAttachmentsPresenter? = null
    /**
     * Last bound item; its URL is the tag that presenter callbacks must match.
     */
    private var item: MessageDocumentPartItem? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        itemView.setOnLongClickListener {
            onLongClickListener()
            true
        }
    }

    override fun unbind() {
        // Cancel uses the last bound URL and must run before detaching, while the presenter is
        // still set.
        forItem {
            presenter?.cancelDownload(it.fileAttachment.url)
        }
        presenter?.detachView(this)
        presenter = null
    }

    override fun showTag(tag: String) {
        // Handled as a download failure for the matching URL: shows an error toast and resets to
        // the not-saved state, so the download button appears again.
        runIfCurrent(tag) {
            itemView.context.showToast(
                context.getString(R.string.error_downloading_file)
            )
            setSaveState(SaveState.IS_NOT_SAVED)
        }
    }

    override fun showDocument(tag: String, state: SaveState) {
        runIfCurrent(tag) {
            setSaveState(state)
        }
    }

    override fun showUrl(tag: String, uri: Uri) {
        runIfCurrent(tag) {
            // Opens the file URI in an external viewer and grants that viewer read access to the
            // URI.
            val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            context.safeStartActivity(intent)
        }
    }

    fun setPresenter(presenter: ChatAttachmentsPresenter) {
        this.presenter = presenter
        presenter.attachView(this)
        // If no item is bound yet, no state refresh is requested.
        forItem { presenter.refreshState(it.fileAttachment.url) }
    }

    override fun bind(item: MessageDocumentPartItem) {
        name.text = item.fileAttachment.name
        this.item = item

        setBubbleBackground(item.isMine, item.isTop)

        // The listeners capture this bind's item, so a rebind replaces them with the new URL.
        downloadButton.setOnClickListener {
            presenter?.downloadFile(item.fileAttachment.url)
        }

        fileButton.setOnClickListener {
            presenter?.openAttachment(item.fileAttachment.url)
        }
    }

    /**
     * Shows only the view for the given state; a state that matches none of the three hides all of
     * them.
     */
    private fun setSaveState(state: SaveState) {
        progressBar.isVisible = state == SaveState.LOADING
        downloadButton.isVisible = state == SaveState.IS_NOT_SAVED
        fileButton.isVisible = state == SaveState.SAVED
    }

    private fun forItem(block: (MessageDocumentPartItem) -> Unit) {
        item?.let {
            block(it)
        }
    }

    private fun runIfCurrent(tag: String, block: () -> Unit) {
        // With no bound item the right side is null, so no tag ever matches.
        if (tag == item?.fileAttachment?.url) {
            block()
        }
    }
}
