/*
 * Looks up nine views of the profile-edit layout through ButterKnife and stores them in
 * ProfileEditController's fields, attaching no listeners; unbind nulls those nine fields and
 * throws if the binding was already cleared.
 */
package ru.midavel.controller.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProfileEditController_ViewBinding implements Unbinder {
    private ProfileEditController target;

    public ProfileEditController_ViewBinding(ProfileEditController target, View source) {
        this.target = target;

        // The toolbar field is the toolbar's root view, bound from the same id
        // AboutAppController's binding uses for its toolbar.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field 'toolbar'");
        // toolbarBack must be an ImageView, whereas the three button fields below accept any View;
        // findRequiredViewAsType throws on a type mismatch.
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
        target.profileLogo = Utils.findRequiredViewAsType(source, R.id.profile_logo, "field 'profileLogo'", ImageView.class);
        target.nameEditButton = Utils.findRequiredView(source, R.id.name_edit_button, "field 'nameEditButton'");
        target.changePasswordButton = Utils.findRequiredView(source, R.id.change_password_button, "field 'changePasswordButton'");
        target.changePhotoButton = Utils.findRequiredView(source, R.id.change_photo_button, "field 'changePhotoButton'");
    }

    @Override
    public void unbind() {
        ProfileEditController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind stops at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.toolbar = null;
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.nameText = null;
        target.emailText = null;
        target.profileLogo = null;
        target.nameEditButton = null;
        target.changePasswordButton = null;
        target.changePhotoButton = null;
    }
}
