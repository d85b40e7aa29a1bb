/*
 * Records each MediaView call as a ViewCommand and forwards it to every attached MediaView, so a
 * view that attaches later, or reattaches after being recreated, gets the calls it missed. Each
 * interface method builds its nested command and hands it to mViewCommands.beforeApply so the
 * command's strategy can queue it. It then calls the same method on each view in mViews and calls
 * afterApply. Most commands use OneExecutionStateStrategy and run once; showThumbnails and
 * showMedia keep only their latest call, and two pairs of calls share a tag under
 * ReplaceCommandReducer. Which view method a command replays is set by its apply() body, not by
 * its class name or tag.
 */
package ru.midavel.chat.view;

import android.net.Uri;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import ru.midavel.data.chat.MediaAttachment;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.chat.attachments2.ChatPresenter.ScrollStrategy;
import ru.midavel.ui.adapter.AdapterItem;

import java.util.List;

// Each call is stored as a command and passed on to the attached views.
public class ChatViewState extends com.arellomobile.mvp.viewstate.MvpViewState<MediaView> implements MediaView {


    /**
     * Replays hideThumbnails(); with OneExecutionStateStrategy it waits in the queue while no view
     * is attached and is removed after its first delivery.
     */
    public class ShowAttachmentsSourceDialogCommand extends ViewCommand<MediaView> {

        ShowAttachmentsSourceDialogCommand() {
            super("showAttachmentsSourceDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.hideThumbnails();
        }
    }


    /**
     * Replays showMedia() with the list and ScrollStrategy given to it; AddToEndSingleStrategy
     * removes any earlier ShowMessagesCommand when a new one is queued, so a late view sees only
     * the latest list.
     */
    public class ShowMessagesCommand extends ViewCommand<MediaView> {

        /**
         * Stored as the caller's reference, not a copy, so the replayed list is whatever that list
         * holds at replay time.
         */
        public final List<? extends AdapterItem> messages;
        public final ScrollStrategy callback;

        ShowMessagesCommand(List<? extends AdapterItem> adapterItem, ScrollStrategy callback) {
            super("showMessages", AddToEndSingleStrategy.class);
            messages = adapterItem;
            this.callback = callback;
        }

        @Override
        public void apply(MediaView view) {
            view.showMedia(messages, callback);
        }
    }

    /**
     * Replays pauseVideo() once, delivered either right away or to the next view to attach.
     */
    public class ShowMaxAttachmentsCountReachedCommand extends ViewCommand<MediaView> {

        ShowMaxAttachmentsCountReachedCommand() {
            super("showMaxAttachmentsCountReached", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.pauseVideo();
        }
    }

    /**
     * Replays hideAttachmentProgress(); its tag is the same string ShowChatInputProgressCommand
     * uses, and both are queued by ReplaceCommandReducer, so they form one tagged pair.
     */
    public class HideChatInputProgressCommand extends ViewCommand<MediaView> {

        HideChatInputProgressCommand() {
            super("CHAT_INPUT_PROGRESS_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MediaView view) {
            view.hideAttachmentProgress();
        }
    }


    /**
     * Replays playVideo(); shares SEND_BUTTON_ENABLE_TAG and ReplaceCommandReducer with
     * EnableSendButtonCommand.
     */
    public class DisableSendButtonCommand extends ViewCommand<MediaView> {

        DisableSendButtonCommand() {
            super("SEND_BUTTON_ENABLE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MediaView view) {
            view.playVideo();
        }
    }


    /**
     * Replays resumeVideo(), the second command under SEND_BUTTON_ENABLE_TAG.
     */
    public class EnableSendButtonCommand extends ViewCommand<MediaView> {

        EnableSendButtonCommand() {
            super("SEND_BUTTON_ENABLE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MediaView view) {
            view.resumeVideo();
        }
    }

    /**
     * Replays hideFullscreenProgress(); its tag differs from ShowFullscreenProgressCommand's and
     * both run once, so a view attaching after both calls gets them in call order.
     */
    public class HideFullscreenProgressCommand extends ViewCommand<MediaView> {

        HideFullscreenProgressCommand() {
            super("hideFullscreenProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.hideFullscreenProgress();
        }
    }

    /**
     * Replays close() once; if no view was attached, the close reaches the next one to attach.
     */
    public class CloseCommand extends ViewCommand<MediaView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.close();
        }
    }

    /**
     * Replays rotateImage() once.
     */
    public class ShowBigAttachmentsDialogCommand extends ViewCommand<MediaView> {

        ShowBigAttachmentsDialogCommand() {
            super("showHaveTooBigAttachmentsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.rotateImage();
        }
    }

    /**
     * Replays showShareSheet() once, with no arguments.
     */
    public class ClearTextInputCommand extends ViewCommand<MediaView> {

        ClearTextInputCommand() {
            super("clearTextInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.showShareSheet();
        }
    }

    /**
     * Replays showThumbnails(); AddToEndSingleStrategy keeps only the newest
     * ShowAttachmentsCommand in the queue.
     */
    public class ShowAttachmentsCommand extends ViewCommand<MediaView> {

        public final List<? extends MediaAttachment> attachments;

        ShowAttachmentsCommand(List<? extends MediaAttachment> attachments) {
            super("showAttachments", AddToEndSingleStrategy.class);
            this.attachments = attachments;
        }

        @Override
        public void apply(MediaView view) {
            view.showThumbnails(attachments);
        }
    }

    /**
     * Replays hideGallery() once.
     */
    public class ShowAddAttachmentErrorCommand extends ViewCommand<MediaView> {

        ShowAddAttachmentErrorCommand() {
            super("showAddAttachmentError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.hideGallery();
        }
    }

    /**
     * Replays showFileName() with the stored string, which may be null since nothing checks it.
     */
    public class ShowErrorDialogCommand extends ViewCommand<MediaView> {

        public final String message;

        ShowErrorDialogCommand(String text) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            message = text;
        }

        @Override
        public void apply(MediaView view) {
            view.showFileName(message);
        }
    }

    /**
     * Replays setZoom() with the stored int; no range is checked here, so any value, negative
     * included, reaches the view.
     */
    public class OpenImagesPickerCommand extends ViewCommand<MediaView> {

        public final int index;

        OpenImagesPickerCommand(int index) {
            super("openImagesPickerController", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(MediaView view) {
            view.setZoom(this.index);
        }
    }


    /**
     * Replays openUri() with the stored Uri, passed through unchanged.
     */
    public class OpenCameraCommand extends ViewCommand<MediaView> {

        public final Uri uri;

        OpenCameraCommand(Uri uri) {
            super("openCamera", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(MediaView view) {
            view.openUri(uri);
        }
    }


    /**
     * Replays stopVideo(); paired with HideChatInputProgressCommand under CHAT_INPUT_PROGRESS_TAG.
     */
    public class ShowChatInputProgressCommand extends ViewCommand<MediaView> {

        ShowChatInputProgressCommand() {
            super("CHAT_INPUT_PROGRESS_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MediaView view) {
            view.stopVideo();
        }
    }

    /**
     * Replays showFullscreenProgress() once.
     */
    public class ShowFullscreenProgressCommand extends ViewCommand<MediaView> {

        ShowFullscreenProgressCommand() {
            super("showFullscreenProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MediaView view) {
            view.showFullscreenProgress();
        }
    }

    /**
     * Each forwarding method here follows this shape: the command is built first, so the same
     * arguments go both to live views and to the queue.
     */
    @Override
    public void openUri(Uri uri) {
        OpenCameraCommand command = new OpenCameraCommand( uri);
        // Queue the command under its strategy before delivery, so that if no view is attached it
        // survives until one attaches and is replayed then.
        mViewCommands.beforeApply(command);
        // With mViews null or empty nothing is delivered and afterApply is skipped, leaving the
        // queued command pending.
        if (mViews != null && !mViews.isEmpty()) {
            // Every attached view gets the call directly, in mViews iteration order.
            for (MediaView view : mViews) {
                view.openUri(uri);
            }
            // Lets the strategy finish: OneExecutionStateStrategy removes the command here, so
            // views attaching later don't receive the Uri a second time.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideFullscreenProgress() {
        HideFullscreenProgressCommand command = new HideFullscreenProgressCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.hideFullscreenProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void rotateImage() {
        ShowBigAttachmentsDialogCommand command = new ShowBigAttachmentsDialogCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.rotateImage();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideThumbnails() {
        ShowAttachmentsSourceDialogCommand command = new ShowAttachmentsSourceDialogCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.hideThumbnails();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.close();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Example: showThumbnails(a) then showThumbnails(b) with no view attached leaves only the
     * command for b queued, so the next view gets showThumbnails(b) once.
     */
    @Override
    public void showThumbnails(List<? extends MediaAttachment> attachments) {
        ShowAttachmentsCommand command = new ShowAttachmentsCommand( attachments);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.showThumbnails(attachments);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void playVideo() {
        DisableSendButtonCommand command = new DisableSendButtonCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.playVideo();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void resumeVideo() {
        EnableSendButtonCommand command = new EnableSendButtonCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.resumeVideo();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * AddToEndSingleStrategy does nothing in afterApply, so the latest list stays queued after
     * delivery and is replayed to each view that attaches or reattaches later.
     */
    @Override
    public void showMedia(List<? extends AdapterItem> messages, ScrollStrategy callback) {
        ShowMessagesCommand command = new ShowMessagesCommand( messages, callback);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.showMedia(messages, callback);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Tagged like stopVideo(); ReplaceCommandReducer decides which of the two stays queued.
     */
    @Override
    public void hideAttachmentProgress() {
        HideChatInputProgressCommand command = new HideChatInputProgressCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.hideAttachmentProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Called with no view attached, this and a later hideFullscreenProgress() both stay queued,
     * and a view attaching then receives show followed by hide.
     */
    @Override
    public void showFullscreenProgress() {
        ShowFullscreenProgressCommand command = new ShowFullscreenProgressCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.showFullscreenProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void stopVideo() {
        ShowChatInputProgressCommand command = new ShowChatInputProgressCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.stopVideo();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void setZoom(int index) {
        OpenImagesPickerCommand command = new OpenImagesPickerCommand( index);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.setZoom(index);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideGallery() {
        ShowAddAttachmentErrorCommand command = new ShowAddAttachmentErrorCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.hideGallery();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void pauseVideo() {
        ShowMaxAttachmentsCountReachedCommand command = new ShowMaxAttachmentsCountReachedCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.pauseVideo();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * fileName goes to each view unchanged and stays in the queue until it has been delivered.
     */
    @Override
    public void showFileName(String fileName) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand( fileName);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.showFileName(fileName);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * If this fires before any view attaches, the showShareSheet() call is replayed once on the
     * first view to attach.
     */
    @Override
    public void showShareSheet() {
        ClearTextInputCommand command = new ClearTextInputCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (MediaView view : mViews) {
                view.showShareSheet();
            }
            mViewCommands.afterApply(command);
        }
    }


}
