/*
 * Records each DocumentView call as a one-shot ViewCommand and forwards it to every attached
 * DocumentView. Each method hands its command to mViewCommands.beforeApply, delivers to the views
 * in mViews, then calls afterApply. All three commands use OneExecutionStateStrategy, so a call
 * made with no view attached waits and reaches the next view to attach, once.
 */
package ru.midavel.chat.view;

import android.net.Uri;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import ru.midavel.estimate.toolbar.save.SaveState;

// Each call is stored as a command and passed on to the attached views.
public class FileViewState extends com.arellomobile.mvp.viewstate.MvpViewState<DocumentView> implements DocumentView {

    public class ShowStateCommand extends ViewCommand<DocumentView> {

        public final String fileName;
        public final SaveState state;

        ShowStateCommand(String fileName, SaveState state) {
            // Built by showDocument() and replays it with the same name and SaveState. Neither is
            // checked for null.
            super("showState", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.state = state;
        }

        @Override
        public void apply(DocumentView view) {
            view.showDocument(this.fileName, this.state);
        }
    }


    /**
     * Replays showTag() with the stored string, once.
     */
    public class ShowDownloadErrorCommand extends ViewCommand<DocumentView> {

        public final String fileName;

        ShowDownloadErrorCommand(String fileName) {
            super("showDownloadError", OneExecutionStateStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public void apply(DocumentView view) {
            view.showTag(this.fileName);
        }
    }


    /**
     * Replays showUrl() with the name and the Uri kept together, so a late view gets the pair it
     * was called with.
     */
    public class OpenFileCommand extends ViewCommand<DocumentView> {

        public final String fileName;

        public final Uri uri;

        OpenFileCommand(String fileName, Uri uri) {
            super("openFile", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.uri = uri;
        }

        @Override
        public void apply(DocumentView view) {
            view.showUrl(this.fileName, this.uri);
        }
    }

    @Override
    public void showDocument(String fileName, SaveState saveState) {
        ShowStateCommand command = new ShowStateCommand( fileName, saveState);
        mViewCommands.beforeApply(command);
        // Without an attached view the command is not applied and afterApply is skipped, so it
        // stays queued.
        if (mViews != null && !mViews.isEmpty()) {
            for (DocumentView view : mViews) {
                view.showDocument(fileName, saveState);
            }
            // OneExecutionStateStrategy drops the command here, so the document isn't shown again
            // when a view reattaches.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showTag(String fileName) {
        ShowDownloadErrorCommand command = new ShowDownloadErrorCommand( fileName);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DocumentView view : mViews) {
                view.showTag(fileName);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showUrl(String fileName, Uri uri) {
        // Example: showUrl(n, u) called while mViews is empty queues one OpenFileCommand; the
        // first view to attach receives showUrl(n, u), after which the queue no longer holds it.
        OpenFileCommand command = new OpenFileCommand( fileName, uri);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DocumentView view : mViews) {
                view.showUrl(fileName, uri);
            }
            mViewCommands.afterApply(command);
        }
    }
}
