/*
 * Forwards the site link screen's two calls, opening the site and closing, to every attached view.
 * Both commands use SkipStrategy, so nothing is stored. A call made while no view is attached is
 * dropped, and a view attaching later receives neither.
 */
package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class GoToSitePresenter extends com.arellomobile.mvp.viewstate.MvpViewState<SiteLinkView> implements SiteLinkView {


    @Override
    public void goToSite() {
        GoToSiteEvent goToSiteEvent = new GoToSiteEvent();
        mViewCommands.beforeApply(goToSiteEvent);
        // Under SkipStrategy the early return loses no queued state, because beforeApply recorded
        // nothing.
        if (mViews == null || mViews.isEmpty()) return;
        for (SiteLinkView view : mViews) {
            view.goToSite();
        }
        mViewCommands.afterApply(goToSiteEvent);
    }

    @Override
    public void close() {
        CloseEvent closeEvent = new CloseEvent();
        mViewCommands.beforeApply(closeEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (SiteLinkView view : mViews) {
            view.close();
        }
        mViewCommands.afterApply(closeEvent);
    }

    public class GoToSiteEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SiteLinkView> {
        GoToSiteEvent() {
            super("goToCleverPumpkinSite", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(SiteLinkView view) {
            view.goToSite();
        }
    }

    /**
     * Has the same name as the inner CloseEvent in NameChangePresenter, but that one is kept for
     * later views while this one is skipped.
     */
    public class CloseEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SiteLinkView> {
        CloseEvent() {
            super("close", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(SiteLinkView view) {
            view.close();
        }
    }
}
