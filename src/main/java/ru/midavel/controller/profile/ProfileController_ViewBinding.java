/*
 * Looks up the profile screen's twelve views through ButterKnife and stores them in
 * ProfileController's fields; unlike the other bindings here it attaches no click listeners, so it
 * keeps only the target reference. unbind nulls all twelve fields and throws if the binding was
 * already cleared.
 */
package ru.midavel.controller.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProfileController_ViewBinding implements Unbinder {
    private ProfileController target;

    public ProfileController_ViewBinding(ProfileController target, View source) {
        this.target = target;

        // Every lookup is required: a missing id throws immediately while binding, so each of
        // these fields is non-null from here until unbind.
        target.toolbarRoot = Utils.findRequiredView(source, R.id.toolbar_root, "field 'toolbarRoot'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // backButton and the other button fields are bound as plain Views, so any View type in the
        // layout satisfies them.
        target.backButton = Utils.findRequiredView(source, R.id.toolbar_back, "field 'backButton'");
        target.profileLogo = Utils.findRequiredViewAsType(source, R.id.profile_logo, "field 'profileLogo'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        // Field and id names differ here: tariffInfo is filled from R.id.subscription_info.
        target.tariffInfo = Utils.findRequiredViewAsType(source, R.id.subscription_info, "field 'tariffInfo'", TextView.class);
        target.profileEditButton = Utils.findRequiredView(source, R.id.profile_edit_button, "field 'profileEditButton'");
        target.aboutAppButton = Utils.findRequiredView(source, R.id.about_app_button, "field 'aboutAppButton'");
        target.aboutTariffButton = Utils.findRequiredView(source, R.id.about_tariff_button, "field 'aboutTariffButton'");
        target.logoutButton = Utils.findRequiredView(source, R.id.logout, "field 'logoutButton'");
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneTextView'", TextView.class);
        target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileController target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarRoot = null;
        target.toolbarTitle = null;
        target.backButton = null;
        target.profileLogo = null;
        target.nameText = null;
        target.tariffInfo = null;
        target.profileEditButton = null;
        target.aboutAppButton = null;
        target.aboutTariffButton = null;
        target.logoutButton = null;
        target.phoneTextView = null;
        target.emailTextView = null;
    }
}
