package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class GoToSitePresenter extends c.d.a.l.a_2<SiteLinkView> implements SiteLinkView {


    @Override
    public void goToSite() {
        // Same order as every method here: a.b first, then each view in b, then a.a. When there
        // are no views, a.a is skipped.
        GoToSiteEvent goToSiteEvent = new GoToSiteEvent();
        a.b(goToSiteEvent);
        if (b == null || b.isEmpty()) return;
        for (SiteLinkView view : b) {
            view.goToSite();
        }
        a.a(goToSiteEvent);
    }

    @Override
    public void close() {
        CloseEvent closeEvent = new CloseEvent();
        a.b(closeEvent);
        if (b == null || b.isEmpty()) return;
        for (SiteLinkView view : b) {
            view.close();
        }
        a.a(closeEvent);
    }

    /**
     * Both commands in this class pass c.d.a.l.d.e_2 and differ only in tag.
     */
    public class GoToSiteEvent extends c.d.a.l.b_2<SiteLinkView> {
        GoToSiteEvent() {
            super("goToCleverPumpkinSite", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(SiteLinkView view) {
            view.goToSite();
        }
    }

    public class CloseEvent extends c.d.a.l.b_2<SiteLinkView> {
        CloseEvent() {
            super("close", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(SiteLinkView view) {
            view.close();
        }
    }
}
