/*
 * Shows a comment widget with a preview of an estimate's last chat message, plus a button that
 * leads to the chat. The presenter is injected in showWork and drives the view through the
 * ScrollView callbacks. resetScroll hides the preview, scrollTo fills it in and shows it, and
 * setOffset pushes a ChatController for the given estimate onto the estimate container's header
 * router. The button does not touch the router itself; its click goes to the presenter.
 */
package ru.midavel.controller.estimate.widget.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.midavel.R
import ru.midavel.data.chat.Message
import ru.midavel.format.DateFormatters
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.chat.ChatController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.loadAvatar
import ru.midavel.customerinfo.CustomerInfoPresenter
import ru.midavel.ui.helpers.fadeInAnimation as withFadeTransaction
import ru.midavel.chat.dispatch.ScrollView

class CommentWidgetController(bundle: Bundle? = null) : EstimateBaseController(bundle), ScrollView {

    companion object Factory {
        fun create(): CommentWidgetController = CommentWidgetController()
    }

    @InjectPresenter
    lateinit var commentPresenter: CustomerInfoPresenter

    @BindView(R.id.avatar)
    lateinit var avatar: AppCompatImageView

    @BindView(R.id.messageContainer)
    lateinit var messageContainer: View

    @BindView(R.id.message)
    lateinit var message: TextView

    @BindView(R.id.messageTitle)
    lateinit var messageTitle: View

    @BindView(R.id.messageTime)
    lateinit var messageTime: TextView

    @BindView(R.id.hasUnreadMessagesBudge)
    lateinit var hasUnreadMessagesBudge: View

    @BindView(R.id.openChatButton)
    lateinit var openChatButton: AppCompatButton

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_widget_comment, container, false)

    override fun onPostViewInflate(v: View) {
        openChatButton.setOnClickListener { openChat() }
    }

    /**
     * Hides the title, the message and the unread badge together, so no preview shows until
     * scrollTo runs again.
     */
    override fun resetScroll() {
        messageTitle.visibility = View.GONE
        messageContainer.visibility = View.GONE
        hasUnreadMessagesBudge.visibility = View.GONE
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        // The presenter gets its dependencies from the estimate component here, after the base
        // controller has handled it.
        estimateComponent.inject(commentPresenter)
    }

    override fun setOffset(estimateId: Int) {
        // Does nothing when there is no estimate container or the container has no header router;
        // otherwise the chat opens with a fade transition.
        findEstimateContainer()?.header?.let { router ->
            val transaction = RouterTransaction.with(ChatController.newInstance(estimateId))
            transaction.withFadeTransaction()
            router.pushController(transaction)
        }
    }

    override fun scrollTo(lastMessage: Message, hasUnreadMessages: Boolean) {
        avatar.loadAvatar(lastMessage.user.avatar)
        // Text made only of whitespace counts as empty, so "  " shows the attachment label
        // instead. If activity is null, the label and so the text end up null.
        message.text = if (lastMessage.text.trim().isNotEmpty()) {
            lastMessage.text.trim()
        } else {
            val attachmentLabel = activity?.getString(R.string.attachment)
            attachmentLabel
        }
        messageTime.text = DateFormatters.formatTime(lastMessage.dateModel)

        messageTitle.visibility = View.VISIBLE
        messageContainer.visibility = View.VISIBLE
        // Only the badge depends on hasUnreadMessages; the title and the message are always made
        // visible once a message is shown.
        hasUnreadMessagesBudge.visibility = if (hasUnreadMessages) View.VISIBLE else View.GONE
    }

    private fun openChat() {
        commentPresenter.showGlobalEstimate()
    }

}
