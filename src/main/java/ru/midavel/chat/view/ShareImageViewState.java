/*
 * Queues each showPreview(Uri) call as a one-shot command and forwards it to every attached
 * PreviewView; with no view attached the command waits and is delivered once to the next view to
 * attach.
 */
package ru.midavel.chat.view;

import android.net.Uri;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

// Each call is stored as a command and passed on to the attached views.
public class ShareImageViewState extends com.arellomobile.mvp.viewstate.MvpViewState<PreviewView> implements PreviewView {

    public class ShareImageCommand extends ViewCommand<PreviewView> {

        public final Uri uri;

        ShareImageCommand(Uri uri) {
            super("shareImage", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(PreviewView view) {
            view.showPreview(this.uri);
        }
    }

    @Override
    public void showPreview(Uri uri) {
        ShareImageCommand command = new ShareImageCommand(uri);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (PreviewView view : mViews) {
                view.showPreview(uri);
            }

            // Only reached when a view received the call; this removes the command so reattaching
            // views don't get the preview again.
            mViewCommands.afterApply(command);
        }
    }
}
