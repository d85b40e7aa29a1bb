/*
 * Records the three scroll calls of ScrollView as commands in the inherited command queue and
 * passes each one straight to the views attached at that moment. Each public method builds its
 * command, hands it to mViewCommands.beforeApply, calls the same method with the same arguments on
 * every attached view, and only then calls afterApply. A view that attaches later gets the queued
 * commands replayed through each command's apply.
 */
package ru.midavel.chat.dispatch;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import ru.midavel.data.chat.Message;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ChatDispatcher extends MvpViewState<ScrollView> implements ScrollView {


    @Override
    public void scrollTo(Message latest, boolean silent) {
        final OpenChatEvent event = new OpenChatEvent(latest, silent);

        // The command is queued before the loop so the call is kept even when no view is attached
        // yet.
        mViewCommands.beforeApply(event);

        // With no views, nothing is delivered and afterApply is skipped, so the command stays
        // queued for replay on the next attach.
        if (mViews != null && !mViews.isEmpty()) {
            for (ScrollView view : mViews) {
                view.scrollTo(latest, silent);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setOffset(int size) {
        // The size argument is stored in the command's chatId field and passed back unchanged to
        // setOffset on replay.
        final OpenChatScreenEvent event = new OpenChatScreenEvent(size);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (ScrollView view : mViews) {
                view.setOffset(size);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void resetScroll() {
        final LastMessageEvent event = new LastMessageEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (ScrollView view : mViews) {
                view.resetScroll();
            }
            mViewCommands.afterApply(event);
        }

    }

    public class OpenChatScreenEvent extends ViewCommand<ScrollView> {

        public final int chatId;

        OpenChatScreenEvent(int chatId) {
            // One execution: once afterApply runs, the strategy drops this command, so a
            // setOffset(5) already delivered to an attached view is not replayed to a later one.
            super("openChatScreen", OneExecutionStateStrategy.class);
            this.chatId = chatId;
        }

        @Override
        public void apply(ScrollView view) {
            view.setOffset(chatId);
        }

    }

    public class LastMessageEvent extends ViewCommand<ScrollView> {

        LastMessageEvent() {
            // Uses the same tag and strategy class as OpenChatEvent, so both scroll commands are
            // queued under one tag.
            super("LAST_MESSAGE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(ScrollView view) {
            view.resetScroll();
        }

    }

    public class OpenChatEvent extends ViewCommand<ScrollView> {

        public final Message source;

        public final boolean enabled;

        OpenChatEvent(Message source, boolean enabled) {
            super("LAST_MESSAGE_TAG", ReplaceCommandReducer.class);
            this.source = source;
            this.enabled = enabled;
        }

        @Override
        public void apply(ScrollView view) {
            view.scrollTo(source, enabled);
        }

    }

}
