/*
 * Keeps the avatar screen's view state so that calls made while no screen is attached can still
 * reach one later. Each public method builds a command object and hands it to mViewCommands before
 * calling the views and again after. The command's strategy class decides whether it stays queued
 * for replay. Progress and user data use AddToEndSingleStrategy, so only the newest of each is
 * kept; the avatar and password messages and the avatar error use OneExecutionStateStrategy, so
 * each is delivered once.
 */
package ru.midavel.presenter.profile;

import ru.midavel.data.User;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class AvatarPresenter extends com.arellomobile.mvp.viewstate.MvpViewState<AvatarView> implements AvatarView {

    /**
     * Every method here keeps the order beforeApply, loop, afterApply. With no views attached, the
     * early return skips afterApply, so a one-shot command stays queued and is shown to the next
     * view that attaches instead of being lost.
     */
    @Override
    public void showAvatarChangeMessage() {
        AvatarMessageEvent avatarMessageEvent = new AvatarMessageEvent();
        mViewCommands.beforeApply(avatarMessageEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (AvatarView view : mViews) {
            view.showAvatarChangeMessage();
        }
        mViewCommands.afterApply(avatarMessageEvent);
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Two calls such as showProgress(true) then showProgress(false) leave a single
        // ProgressEvent holding false, because AddToEndSingleStrategy drops the earlier command of
        // the same class.
        ProgressEvent progressEvent = new ProgressEvent(inProgress);
        mViewCommands.beforeApply(progressEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (AvatarView view : mViews) {
            view.showProgress(inProgress);
        }
        mViewCommands.afterApply(progressEvent);
    }

    @Override
    public void showUserData(User userData) {
        UserDataEvent userDataEvent = new UserDataEvent(userData);
        mViewCommands.beforeApply(userDataEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (AvatarView view : mViews) {
            view.showUserData(userData);
        }
        mViewCommands.afterApply(userDataEvent);
    }

    @Override
    public void showPasswordChangeSnack() {
        PasswordSnackEvent passwordSnackEvent = new PasswordSnackEvent();
        mViewCommands.beforeApply(passwordSnackEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (AvatarView view : mViews) {
            view.showPasswordChangeSnack();
        }
        mViewCommands.afterApply(passwordSnackEvent);
    }

    @Override
    public void showAvatarChangeError() {
        // If any view throws while handling the error, afterApply is skipped and the command stays
        // queued, to be applied again when a view attaches.
        AvatarErrorEvent avatarErrorEvent = new AvatarErrorEvent();
        mViewCommands.beforeApply(avatarErrorEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (AvatarView view : mViews) {
            view.showAvatarChangeError();
        }
        mViewCommands.afterApply(avatarErrorEvent);
    }



    /**
     * Carries no data; the tag passed to super is the name of the AvatarView method that apply
     * replays.
     */
    public class AvatarErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<AvatarView> {
        AvatarErrorEvent() {
            super("showAvatarChangeError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvatarView view) {
            view.showAvatarChangeError();
        }
    }

    public class AvatarMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<AvatarView> {
        AvatarMessageEvent() {
            super("showAvatarChangeMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvatarView view) {
            view.showAvatarChangeMessage();
        }
    }

    public class PasswordSnackEvent extends com.arellomobile.mvp.viewstate.ViewCommand<AvatarView> {
        PasswordSnackEvent() {
            super("showPasswordChangeSnack", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvatarView view) {
            view.showPasswordChangeSnack();
        }
    }

    /**
     * Holds the User passed to showUserData by reference, so a null user is queued and replayed as
     * null.
     */
    public class UserDataEvent extends com.arellomobile.mvp.viewstate.ViewCommand<AvatarView> {
        public final User userData;

        UserDataEvent(User userData) {
            super("showUserData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.userData = userData;
        }

        @Override
        public void apply(AvatarView view) {
            view.showUserData(userData);
        }
    }

    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<AvatarView> {
        public final boolean inProgress;

        ProgressEvent(boolean inProgress) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }

        @Override
        public void apply(AvatarView view) {
            view.showProgress(inProgress);
        }
    }
}
