package ru.midavel.chat.view;

import android.net.Uri;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;
import c.d.a.l.d.c_2;
import ru.midavel.data.chat.MediaAttachment;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.chat.attachments2.ChatPresenter.ScrollStrategy;
import ru.midavel.ui.adapter.AdapterItem;

import java.util.List;

// Each call is stored as a command and passed on to the attached views.
public class ChatViewState extends c.d.a.l.a_2<MediaView> implements MediaView {


    /**
     * Built by hideThumbnails() and replays hideThumbnails(). The tag names a different call, so
     * search by method name rather than by tag.
     */
    public class ShowAttachmentsSourceDialogCommand extends b_2<MediaView> {

        ShowAttachmentsSourceDialogCommand() {
            super("showAttachmentsSourceDialog", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.hideThumbnails();
        }
    }


    public class ShowMessagesCommand extends b_2<MediaView> {

        public final List<? extends AdapterItem> messages;
        public final ScrollStrategy callback;

        ShowMessagesCommand(List<? extends AdapterItem> adapterItem, ScrollStrategy callback) {
            // Only this command and ShowAttachmentsCommand pass a_2 here. The others pass c_2 or
            // ReplaceCommandReducer.
            super("showMessages", a_2.class);
            // The caller's list is stored as is, with no copy in this constructor. Changes made to
            // it after the call show up whenever the command runs later.
            messages = adapterItem;
            this.callback = callback;
        }

        @Override
        public void a(MediaView view) {
            view.showMessages(messages, callback);
        }
    }

    public class ShowMaxAttachmentsCountReachedCommand extends b_2<MediaView> {

        ShowMaxAttachmentsCountReachedCommand() {
            super("showMaxAttachmentsCountReached", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.showMaxAttachmentsCountReached();
        }
    }

    public class HideChatInputProgressCommand extends b_2<MediaView> {

        HideChatInputProgressCommand() {
            // HideChatInputProgressCommand and ShowChatInputProgressCommand pass the same tag and
            // ReplaceCommandReducer. Rename the tag on both or neither, or the two stop sharing
            // it.
            super("CHAT_INPUT_PROGRESS_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MediaView view) {
            view.hideProgress();
        }
    }


    public class DisableSendButtonCommand extends b_2<MediaView> {

        DisableSendButtonCommand() {
            // DisableSendButtonCommand and EnableSendButtonCommand share "SEND_BUTTON_ENABLE_TAG"
            // and ReplaceCommandReducer. Both strings must stay equal.
            super("SEND_BUTTON_ENABLE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MediaView view) {
            view.disableSendButton();
        }
    }


    public class EnableSendButtonCommand extends b_2<MediaView> {

        EnableSendButtonCommand() {
            // Same tag as DisableSendButtonCommand. Keep them in step.
            super("SEND_BUTTON_ENABLE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MediaView view) {
            view.enableSendButton();
        }
    }

    /**
     * Built by clearMedia() and replays clearMedia(). The tag does not match the call.
     */
    public class HideFullscreenProgressCommand extends b_2<MediaView> {

        HideFullscreenProgressCommand() {
            super("hideFullscreenProgress", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.clearMedia();
        }
    }

    public class CloseCommand extends b_2<MediaView> {

        CloseCommand() {
            super("close", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.close();
        }
    }

    /**
     * Built by rotateImage() and replays rotateImage(). The tag does not match the call.
     */
    public class ShowBigAttachmentsDialogCommand extends b_2<MediaView> {

        ShowBigAttachmentsDialogCommand() {
            super("showHaveTooBigAttachmentsDialog", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.rotateImage();
        }
    }

    public class ClearTextInputCommand extends b_2<MediaView> {

        ClearTextInputCommand() {
            super("clearTextInput", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.clearTextInput();
        }
    }

    public class ShowAttachmentsCommand extends b_2<MediaView> {

        public final List<? extends MediaAttachment> attachments;

        ShowAttachmentsCommand(List<? extends MediaAttachment> attachments) {
            super("showAttachments", a_2.class);
            // The list reference is kept as given. Later changes to it are seen when the command
            // runs.
            this.attachments = attachments;
        }

        @Override
        public void a(MediaView view) {
            view.showAttachments(attachments);
        }
    }

    public class ShowAddAttachmentErrorCommand extends b_2<MediaView> {

        ShowAddAttachmentErrorCommand() {
            super("showAddAttachmentError", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.showAddAttachmentError();
        }
    }

    /**
     * Built by showFileName() and replays showFileName() with the stored string.
     */
    public class ShowErrorDialogCommand extends b_2<MediaView> {

        public final String message;

        ShowErrorDialogCommand(String text) {
            super("showErrorDialog", c_2.class);
            // The text is stored without a null or empty check and reaches the view unchanged.
            message = text;
        }

        @Override
        public void a(MediaView view) {
            view.showFileName(message);
        }
    }

    /**
     * Built by setZoom() and replays setZoom() with the stored index.
     */
    public class OpenImagesPickerCommand extends b_2<MediaView> {

        public final int index;

        OpenImagesPickerCommand(int index) {
            super("openImagesPickerController", c_2.class);
            // The index is stored with no range check. Any int, negative included, is passed to
            // setZoom.
            this.index = index;
        }

        @Override
        public void a(MediaView view) {
            view.setZoom(this.index);
        }
    }


    /**
     * Built by openUri() and replays openUri() with the stored Uri.
     */
    public class OpenCameraCommand extends b_2<MediaView> {

        public final Uri uri;

        OpenCameraCommand(Uri uri) {
            super("openCamera", c_2.class);
            // The Uri is kept as given. A null Uri is stored and handed on without a check.
            this.uri = uri;
        }

        @Override
        public void a(MediaView view) {
            view.openUri(uri);
        }
    }


    public class ShowChatInputProgressCommand extends b_2<MediaView> {

        ShowChatInputProgressCommand() {
            // Same tag and reducer as HideChatInputProgressCommand. Keep the two strings
            // identical.
            super("CHAT_INPUT_PROGRESS_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MediaView view) {
            view.showProgress();
        }
    }

    public class ShowFullscreenProgressCommand extends b_2<MediaView> {

        ShowFullscreenProgressCommand() {
            super("showFullscreenProgress", c_2.class);
        }

        @Override
        public void a(MediaView view) {
            view.showFullscreenProgress();
        }
    }

    /**
     * The command goes to a.b before any view is touched, and a.a runs only after every attached
     * view has been called. When b is null or empty, a.a is skipped. An exception from one view
     * ends the loop, so later views and a.a are not reached. Every method below follows this same
     * order.
     */
    @Override
    public void openUri(Uri uri) {
        OpenCameraCommand command = new OpenCameraCommand( uri);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.openUri(uri);
            }
            a.a(command);
        }
    }

    @Override
    public void clearMedia() {
        HideFullscreenProgressCommand command = new HideFullscreenProgressCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.clearMedia();
            }
            a.a(command);
        }
    }

    @Override
    public void rotateImage() {
        ShowBigAttachmentsDialogCommand command = new ShowBigAttachmentsDialogCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.rotateImage();
            }
            a.a(command);
        }
    }

    @Override
    public void hideThumbnails() {
        ShowAttachmentsSourceDialogCommand command = new ShowAttachmentsSourceDialogCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.hideThumbnails();
            }
            a.a(command);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.close();
            }
            a.a(command);
        }
    }

    @Override
    public void showAttachments(List<? extends MediaAttachment> attachments) {
        // The command and the direct calls share one list object.
        ShowAttachmentsCommand command = new ShowAttachmentsCommand( attachments);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showAttachments(attachments);
            }
            a.a(command);
        }
    }

    @Override
    public void disableSendButton() {
        // Shares its tag with enableSendButton(), so calls to the two methods feed commands under
        // one tag.
        DisableSendButtonCommand command = new DisableSendButtonCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.disableSendButton();
            }
            a.a(command);
        }
    }

    @Override
    public void enableSendButton() {
        EnableSendButtonCommand command = new EnableSendButtonCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.enableSendButton();
            }
            a.a(command);
        }
    }

    @Override
    public void showMessages(List<? extends AdapterItem> messages, ScrollStrategy callback) {
        // The same ScrollStrategy instance goes into the command and to each view directly.
        ShowMessagesCommand command = new ShowMessagesCommand( messages, callback);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showMessages(messages, callback);
            }
            a.a(command);
        }
    }

    @Override
    public void hideProgress() {
        HideChatInputProgressCommand command = new HideChatInputProgressCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.hideProgress();
            }
            a.a(command);
        }
    }

    @Override
    public void showFullscreenProgress() {
        ShowFullscreenProgressCommand command = new ShowFullscreenProgressCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showFullscreenProgress();
            }
            a.a(command);
        }
    }

    @Override
    public void showProgress() {
        ShowChatInputProgressCommand command = new ShowChatInputProgressCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showProgress();
            }
            a.a(command);
        }
    }

    @Override
    public void setZoom(int index) {
        // The index is forwarded unchanged on both paths, in the command and in the direct view
        // calls.
        OpenImagesPickerCommand command = new OpenImagesPickerCommand( index);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.setZoom(index);
            }
            a.a(command);
        }
    }

    @Override
    public void showAddAttachmentError() {
        ShowAddAttachmentErrorCommand command = new ShowAddAttachmentErrorCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showAddAttachmentError();
            }
            a.a(command);
        }
    }

    @Override
    public void showMaxAttachmentsCountReached() {
        ShowMaxAttachmentsCountReachedCommand command = new ShowMaxAttachmentsCountReachedCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showMaxAttachmentsCountReached();
            }
            a.a(command);
        }
    }

    @Override
    public void showFileName(String fileName) {
        // The fileName becomes the command's message field. Both paths pass the identical string.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand( fileName);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.showFileName(fileName);
            }
            a.a(command);
        }
    }

    @Override
    public void clearTextInput() {
        ClearTextInputCommand command = new ClearTextInputCommand();
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (MediaView view : b) {
                view.clearTextInput();
            }
            a.a(command);
        }
    }


}
