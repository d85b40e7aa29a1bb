/*
 * Lists the avatar screen calls that AvatarPresenter records as commands and forwards to attached
 * views.
 */
package ru.midavel.presenter.profile;

import ru.midavel.controller.base.BaseView;
import ru.midavel.data.User;

public interface AvatarView extends BaseView {

    void showAvatarChangeMessage();

    void showProgress(boolean inProgress);

    void showUserData(User userData);

    void showPasswordChangeSnack();

    void showAvatarChangeError();
}
