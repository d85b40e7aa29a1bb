/*
 * Declares the password change screen calls, including per-field errors, that
 * PasswordChangePresenter forwards.
 */
package ru.midavel.presenter.profile;

import ru.midavel.controller.base.BaseView;

public interface PasswordChangeView extends BaseView {

    void showErrorMessage(String message);

    void showProgress(boolean inProgress);

    void close();

    void showCurrentPasswordError(String message);

    void showNewPasswordError(String message);
}
