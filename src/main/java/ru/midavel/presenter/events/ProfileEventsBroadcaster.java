/*
 * Passes EstimateView calls on to the attached EstimateView instances and records them as
 * ViewCommand objects in the inherited history, so a view that attaches later can be replayed into
 * the same state. Every overridden method follows one order: build the command, run
 * mViewCommands.beforeApply, call the method on each view in mViews, then run afterApply only if a
 * view was present. Dialog, reset, error and update-progress commands pass RemoveCommandReducer or
 * ReplaceCommandReducer, with pairs sharing the tags "error" and "UpdateProgress". setProgress and
 * setFilter use AddToEndSingleStrategy, so only their latest argument is replayed.
 */
package ru.midavel.presenter.events;

import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class ProfileEventsBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<EstimateView> implements EstimateView {
    @Override
    public void onStart2() {
        UpdateProgressEvent event = new UpdateProgressEvent();
        // onStart2 stores UpdateProgressEvent under the tag "UpdateProgress" with
        // RemoveCommandReducer. onStop below uses the same tag with ReplaceCommandReducer, so the
        // stored outcome of the pair depends on those reducer classes.
        mViewCommands.beforeApply(event);

        // With mViews null or empty the command is only stored; afterApply is skipped because
        // nothing was delivered.
        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.onStart2();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void onStop() {
        HideUpdateProgressEvent event = new HideUpdateProgressEvent();
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.onStop();
            }

            mViewCommands.afterApply(event);
        }
    }

    /**
     * UpdateInfoEvent, like SetProgressEvent, passes c.d.a.l.d.a_2 rather than a reducer from
     * ru.midavel.store.commands.
     */
    @Override
    public void setFilter(EstimateInfoWidgetViewModel company) {
        UpdateInfoEvent event = new UpdateInfoEvent(company);
        // AddToEndSingleStrategy removes the previously stored UpdateInfoEvent and appends this
        // one, so a late view gets only the last EstimateInfoWidgetViewModel passed here.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.setFilter(company);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showItem(Role user, EstimateSection service) {
        ShowProfileDialogEvent event = new ShowProfileDialogEvent(user, service);
        // Stores the Role and EstimateSection together so replay opens the profile dialog for the
        // same pair, under the tag "showProfileDialog" with RemoveCommandReducer.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.showItem(user, service);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setProgress(boolean flag) {
        SetProgressEvent event = new SetProgressEvent(flag);
        // For example, setProgress(true) then setProgress(false) leaves one SetProgressEvent with
        // progress false, because AddToEndSingleStrategy drops the earlier instance of the same
        // class before appending.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.setProgress(flag);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void updateItem(Role user, EstimateSection service) {
        ShowAddUserByEmailDialogEvent event = new ShowAddUserByEmailDialogEvent(user, service);
        // updateItem and bindItem record separate command classes with separate tags, both handled
        // by RemoveCommandReducer.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.updateItem(user, service);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void bindItem(Role user, EstimateSection service) {
        ShowAddUserFromListDialogEvent event = new ShowAddUserFromListDialogEvent(user, service);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.bindItem(user, service);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showMessage(String message, boolean goBack) {
        ShowErrorEvent event = new ShowErrorEvent(message, goBack);
        // Shares the tag "error" with clearCache's ErrorEvent; here ReplaceCommandReducer gets a
        // command carrying the text and the goBack flag.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.showMessage(message, goBack);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void clearCache() {
        ErrorEvent event = new ErrorEvent();
        // clearCache stores ErrorEvent under the tag "error" with RemoveCommandReducer, the
        // reducer opposite to the one showMessage uses for that tag.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.clearCache();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void reset() {
        BackToRootEvent event = new BackToRootEvent();
        // reset is recorded under the tag "backToRootController" with RemoveCommandReducer.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (EstimateView listener : mViews) {
                listener.reset();
            }

            mViewCommands.afterApply(event);
        }
    }

    public class BackToRootEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        BackToRootEvent() {
            // RemoveCommandReducer sits in the ViewCommand strategy argument, so it must implement
            // StateStrategy and is what mViewCommands consults for this command.
            super("backToRootController", RemoveCommandReducer.class);
        }

        @Override
        public void apply(EstimateView view) {
            view.reset();
        }
    }

    /**
     * Показать диалог добавления пользователя по email.
     */
    public class ShowAddUserByEmailDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {

        /**
         * Stored as passed and handed back to updateItem in the same order on replay.
         */
        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowAddUserByEmailDialogEvent(Role user, EstimateSection settings) {
            super("showAddUserByEmailDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void apply(EstimateView view) {
            view.updateItem(userInfo, userSettings);
        }
    }

    /**
     * Показать диалог добавления пользователя из списка пользователей.
     */
    public class ShowAddUserFromListDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {

        /**
         * Handed back to bindItem on replay.
         */
        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowAddUserFromListDialogEvent(Role user, EstimateSection settings) {
            super("showAddUserFromListDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void apply(EstimateView view) {
            view.bindItem(userInfo, userSettings);
        }
    }

    /**
     * Показать диалог с профилем пользователя.
     */
    public class ShowProfileDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {

        /**
         * Handed back to showItem on replay.
         */
        public final Role userInfo;
        public final EstimateSection userSettings;

        ShowProfileDialogEvent(Role user, EstimateSection settings) {
            super("showProfileDialog", RemoveCommandReducer.class);

            this.userInfo = user;
            this.userSettings = settings;
        }

        @Override
        public void apply(EstimateView view) {
            view.showItem(userInfo, userSettings);
        }
    }

    /**
     * Сообщение об ошибке.
     */
    public class ErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        ErrorEvent() {
            super("error", RemoveCommandReducer.class);
        }

        @Override
        public void apply(EstimateView view) {
            view.clearCache();
        }
    }

    public class ShowErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        public final String message;
        /**
         * Holds goBack and becomes showMessage's second argument when the command is replayed.
         */
        public final boolean flag;

        ShowErrorEvent(String message, boolean goBack) {
            super("error", ReplaceCommandReducer.class);

            this.message = message;
            this.flag = goBack;
        }

        @Override
        public void apply(EstimateView view) {
            view.showMessage(message, flag);
        }
    }

    public class UpdateProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        UpdateProgressEvent() {
            // Same tag as HideUpdateProgressEvent; the two differ in reducer class and in calling
            // onStart2 rather than onStop.
            super("UpdateProgress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(EstimateView view) {
            view.onStart2();
        }
    }

    public class HideUpdateProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        HideUpdateProgressEvent() {
            super("UpdateProgress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(EstimateView view) {
            view.onStop();
        }
    }

    public class SetProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
        /**
         * The last value passed to setProgress; replay gives a new view just this one.
         */
        public final boolean progress;

        SetProgressEvent(boolean progress) {
            super("setProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);

            this.progress = progress;
        }

        @Override
        public void apply(EstimateView view) {
            view.setProgress(progress);
        }
    }

    public class UpdateInfoEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {

        /**
         * Only the newest UpdateInfoEvent stays stored, so this is the last info passed to
         * setFilter.
         */
        public final EstimateInfoWidgetViewModel info;

        UpdateInfoEvent(EstimateInfoWidgetViewModel info) {
            super("updateInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(EstimateView view) {
            // Runs when the history is replayed; live calls reach the views directly from
            // setFilter.
            view.setFilter(info);
        }
    }

}
