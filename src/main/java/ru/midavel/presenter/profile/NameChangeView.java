/*
 * Declares the name change screen calls that NameChangePresenter queues and forwards to each
 * attached view.
 */
package ru.midavel.presenter.profile;

import ru.midavel.controller.base.BaseView;

public interface NameChangeView extends BaseView {
    void showNameChangingError();

    void hideError();

    void showErrorMessage(String message);

    void showProgress(boolean inProgress, boolean mayCancel);

    void close();
}
