package ru.midavel.presenter.events;

import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.viewmodel.EstimateInfoViewModel;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Every method builds its event and passes it to a.b, then calls each listener in b, then passes
 * it to a.a. If b is null or empty, only a.b runs and no listener is called.
 */
public class ProfileEventsBroadcaster extends c.d.a.l.a_2<EstimateView> implements EstimateView {
    /**
     * onStart2 and onStop build UpdateProgressEvent and HideUpdateProgressEvent. Both use the tag
     * "UpdateProgress" and differ in reducer class: Remove for start, Replace for stop.
     */
    @Override
    public void onStart2() {
        UpdateProgressEvent event = new UpdateProgressEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.onStart2();
            }

            a.a(event);
        }
    }

    @Override
    public void onStop() {
        HideUpdateProgressEvent event = new HideUpdateProgressEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.onStop();
            }

            a.a(event);
        }
    }

    /**
     * UpdateInfoEvent, like SetProgressEvent, passes c.d.a.l.d.a_2 rather than a reducer from
     * ru.midavel.store.commands.
     */
    @Override
    public void setFilter(EstimateInfoViewModel company) {
        UpdateInfoEvent event = new UpdateInfoEvent(company);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.setFilter(company);
            }

            a.a(event);
        }
    }

    /**
     * showItem, updateItem and bindItem take the same (Role, EstimateSection) pair, but each
     * builds its own event with its own tag. The call replayed is always the one that built the
     * event, whatever the event class is named. For example, updateItem builds
     * ShowAddUserByEmailDialogEvent, and its a calls updateItem.
     */
    @Override
    public void showItem(Role user, EstimateSection service) {
        ShowProfileDialogEvent event = new ShowProfileDialogEvent(user, service);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.showItem(user, service);
            }

            a.a(event);
        }
    }

    @Override
    public void setProgress(boolean flag) {
        SetProgressEvent event = new SetProgressEvent(flag);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.setProgress(flag);
            }

            a.a(event);
        }
    }

    @Override
    public void updateItem(Role user, EstimateSection service) {
        ShowAddUserByEmailDialogEvent event = new ShowAddUserByEmailDialogEvent(user, service);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.updateItem(user, service);
            }

            a.a(event);
        }
    }

    @Override
    public void bindItem(Role user, EstimateSection service) {
        ShowAddUserFromListDialogEvent event = new ShowAddUserFromListDialogEvent(user, service);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.bindItem(user, service);
            }

            a.a(event);
        }
    }

    /**
     * ShowErrorEvent and the ErrorEvent built by clearCache share the tag "error". ShowErrorEvent
     * takes ReplaceCommandReducer, and ErrorEvent takes RemoveCommandReducer.
     */
    @Override
    public void showMessage(String message, boolean goBack) {
        ShowErrorEvent event = new ShowErrorEvent(message, goBack);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.showMessage(message, goBack);
            }

            a.a(event);
        }
    }

    /**
     * clearCache carries no arguments, so its ErrorEvent stores nothing and only replays
     * clearCache.
     */
    @Override
    public void clearCache() {
        ErrorEvent event = new ErrorEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.clearCache();
            }

            a.a(event);
        }
    }

    /**
     * BackToRootEvent carries no data and uses the tag "backToRootController" with
     * RemoveCommandReducer.
     */
    @Override
    public void reset() {
        BackToRootEvent event = new BackToRootEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (EstimateView listener : b) {
                listener.reset();
            }

            a.a(event);
        }
    }

    /**
     * Each nested event keeps the arguments of the call that built it and repeats that call on
     * whatever view a is given.
     */
    public class BackToRootEvent extends c.d.a.l.b_2<EstimateView> {
        BackToRootEvent() {
            super("backToRootController", RemoveCommandReducer.class);
        }

        @Override
        public void a(EstimateView view) {
            view.reset();
        }
    }

    /**
     * Показать диалог добавления пользователя по email.
     */
    public class ShowAddUserByEmailDialogEvent extends c.d.a.l.b_2<EstimateView> {

        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowAddUserByEmailDialogEvent(Role user, EstimateSection settings) {
            super("showAddUserByEmailDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void a(EstimateView view) {
            view.updateItem(userInfo, userSettings);
        }
    }

    /**
     * Показать диалог добавления пользователя из списка пользователей.
     */
    public class ShowAddUserFromListDialogEvent extends c.d.a.l.b_2<EstimateView> {

        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowAddUserFromListDialogEvent(Role user, EstimateSection settings) {
            super("showAddUserFromListDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void a(EstimateView view) {
            view.bindItem(userInfo, userSettings);
        }
    }

    /**
     * Показать диалог с профилем пользователя.
     */
    public class ShowProfileDialogEvent extends c.d.a.l.b_2<EstimateView> {

        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowProfileDialogEvent(Role user, EstimateSection settings) {
            super("showProfileDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void a(EstimateView view) {
            view.showItem(userInfo, userSettings);
        }
    }

    /**
     * Сообщение об ошибке.
     */
    public class ErrorEvent extends c.d.a.l.b_2<EstimateView> {
        ErrorEvent() {
            super("error", RemoveCommandReducer.class);
        }

        @Override
        public void a(EstimateView view) {
            view.clearCache();
        }
    }

    public class ShowErrorEvent extends c.d.a.l.b_2<EstimateView> {
        public final String message;
        public final boolean flag;

        /**
         * goBack is stored as flag and passed back in the same position when replayed.
         */
        ShowErrorEvent(String message, boolean goBack) {
            super("error", ReplaceCommandReducer.class);

            this.message = message;
            this.flag = goBack;
        }

        @Override
        public void a(EstimateView view) {
            view.showMessage(message, flag);
        }
    }

    public class UpdateProgressEvent extends c.d.a.l.b_2<EstimateView> {
        UpdateProgressEvent() {
            super("UpdateProgress", RemoveCommandReducer.class);
        }

        @Override
        public void a(EstimateView view) {
            view.onStart2();
        }
    }

    public class HideUpdateProgressEvent extends c.d.a.l.b_2<EstimateView> {
        HideUpdateProgressEvent() {
            super("UpdateProgress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(EstimateView view) {
            view.onStop();
        }
    }

    public class SetProgressEvent extends c.d.a.l.b_2<EstimateView> {
        public final boolean progress;

        SetProgressEvent(boolean progress) {
            super("setProgress", c.d.a.l.d.a_2.class);

            this.progress = progress;
        }

        @Override
        public void a(EstimateView view) {
            view.setProgress(progress);
        }
    }

    public class UpdateInfoEvent extends c.d.a.l.b_2<EstimateView> {

        public final EstimateInfoViewModel info;

        UpdateInfoEvent(EstimateInfoViewModel info) {
            super("updateInfo", c.d.a.l.d.a_2.class);
            this.info = info;
        }

        @Override
        public void a(EstimateView view) {
            view.setFilter(info);
        }
    }

}
