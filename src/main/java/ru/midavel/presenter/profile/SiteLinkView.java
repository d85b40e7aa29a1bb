/*
 * Declares opening the site and closing, both forwarded by GoToSitePresenter.
 */
package ru.midavel.presenter.profile;

import ru.midavel.controller.base.BaseView;

public interface SiteLinkView extends BaseView {

    void goToSite();

    void close();
}
