package ru.midavel.chat.dispatch;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;
import ru.midavel.data.chat.Message;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ChatDispatcher extends a_2<ScrollView> implements ScrollView {


    @Override
    public void scrollTo(Message latest, boolean silent) {
        // The event keeps latest and silent so that its a method can repeat this exact scrollTo on
        // a view later.
        final OpenChatEvent event = new OpenChatEvent(latest, silent);

        // a.b receives the event even when no view is attached; a.a below runs only after views in
        // b were called.
        a.b(event);

        // With b null or empty, no view is called and a.a is skipped for this event.
        if (b != null && !b.isEmpty()) {
            for (ScrollView view : b) {
                view.scrollTo(latest, silent);
            }
            a.a(event);
        }

    }

    @Override
    public void setOffset(int size) {
        // The size argument is stored in the field named chatId and handed back to setOffset
        // unchanged.
        final OpenChatScreenEvent event = new OpenChatScreenEvent(size);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (ScrollView view : b) {
                view.setOffset(size);
            }
            a.a(event);
        }

    }

    @Override
    public void resetScroll() {
        final LastMessageEvent event = new LastMessageEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (ScrollView view : b) {
                view.resetScroll();
            }
            a.a(event);
        }

    }

    public class OpenChatScreenEvent extends b_2<ScrollView> {

        public final int chatId;

        OpenChatScreenEvent(int chatId) {
            super("openChatScreen", c_2.class);
            this.chatId = chatId;
        }

        @Override
        public void a(ScrollView view) {
            view.setOffset(chatId);
        }

    }

    public class LastMessageEvent extends b_2<ScrollView> {

        LastMessageEvent() {
            // Uses the same tag string and ReplaceCommandReducer as OpenChatEvent, unlike
            // OpenChatScreenEvent.
            super("LAST_MESSAGE_TAG", ReplaceCommandReducer.class);
        }

        @Override
        public void a(ScrollView view) {
            view.resetScroll();
        }

    }

    public class OpenChatEvent extends b_2<ScrollView> {

        public final Message source;

        public final boolean enabled;

        OpenChatEvent(Message source, boolean enabled) {
            super("LAST_MESSAGE_TAG", ReplaceCommandReducer.class);
            this.source = source;
            this.enabled = enabled;
        }

        @Override
        public void a(ScrollView view) {
            view.scrollTo(source, enabled);
        }

    }

}
