package ru.midavel.estimate.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.util.Set;
import ru.midavel.d.e.p.estimate.margin.MarginScreenData;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Implements ProfileView with the same order: a.b(cmd), the view check, forwarding, then a.a(cmd).
 * Four of the commands here share two superclass strings.
 */
public class ErrorProgressViewDispatcher extends a_2<ProfileView> implements ProfileView {

    public class SetScreenDataCommand extends b_2<ProfileView> {
        public final MarginScreenData data;

        SetScreenDataCommand(MarginScreenData data) {
            super("setScreenData", c.d.a.l.d.c_2.class);
            this.data = data;
        }

        @Override
        public void a(ProfileView v) {
            v.showProfile(data);
        }
    }

    /**
     * Carries no value. Replay calls hideLoading.
     */
    public class MarginUpdatedCommand extends b_2<ProfileView> {
        MarginUpdatedCommand() {
            super("onMarginUpdated", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ProfileView v) {
            v.hideLoading();
        }
    }

    /**
     * Uses the same string "Progress" as ShowProgressCommand but passes ReplaceCommandReducer
     * instead of RemoveCommandReducer. Replay calls hideProgressBar.
     */
    public class ShowProgressCommand2 extends b_2<ProfileView> {

        ShowProgressCommand2() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(ProfileView v) {
            v.hideProgressBar();
        }
    }

    /**
     * Shares the string "Error" with ShowErrorCommand but passes ReplaceCommandReducer, and it
     * alone of the two carries a message.
     */
    public class ShowErrorMessageCommand extends b_2<ProfileView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("Error", ReplaceCommandReducer.class);
            this.message = message;
        }

        @Override
        public void a(ProfileView v) {
            v.showMessage(message);
        }
    }

    /**
     * Shares "Progress" with ShowProgressCommand2 but passes RemoveCommandReducer. Replay calls
     * showProgress.
     */
    public class ShowProgressCommand extends b_2<ProfileView> {

        ShowProgressCommand() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void a(ProfileView v) {
            v.showProgress();
        }
    }

    /**
     * Shares "Error" with ShowErrorMessageCommand but passes RemoveCommandReducer. Replay calls
     * onConfirmed.
     */
    public class ShowErrorCommand extends b_2<ProfileView> {

        ShowErrorCommand() {
            super("Error", RemoveCommandReducer.class);
        }

        @Override
        public void a(ProfileView v) {
            v.onConfirmed();
        }
    }

    @Override
    public void showProfile(MarginScreenData data) {
        SetScreenDataCommand cmd = new SetScreenDataCommand(data);
        // Runs before the view check, so the command is handed to a.b even when no view is
        // attached.
        a.b(cmd);
        Set<ProfileView> views = b;
        // A null or empty view set returns here, so a.a is never called for this command.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.showProfile(data);
        }
        a.a(cmd);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand cmd = new ShowProgressCommand();
        // showProgress and hideProgressBar differ only in their command class, which sets the
        // reducer and the view method called.
        a.b(cmd);
        Set<ProfileView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.showProgress();
        }
        a.a(cmd);
    }

    @Override
    public void hideProgressBar() {
        ShowProgressCommand2 cmd = new ShowProgressCommand2();
        a.b(cmd);
        Set<ProfileView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.hideProgressBar();
        }
        a.a(cmd);
    }

    @Override
    public void hideLoading() {
        MarginUpdatedCommand cmd = new MarginUpdatedCommand();
        a.b(cmd);
        Set<ProfileView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.hideLoading();
        }
        a.a(cmd);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        a.b(cmd);
        Set<ProfileView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.showMessage(message);
        }
        a.a(cmd);
    }

    @Override
    public void onConfirmed() {
        ShowErrorCommand cmd = new ShowErrorCommand();
        a.b(cmd);
        Set<ProfileView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : b) {
            v.onConfirmed();
        }
        a.a(cmd);
    }
}
