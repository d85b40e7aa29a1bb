/*
 * Shows a screen describing the app: a toolbar titled from a string resource, a version label and
 * a link text, with clicks and navigation handed to an AboutAppScreen presenter. Views are filled
 * in onPostViewInflate, the toolbar gets system top padding after the view is created, and the
 * presenter calls back through goToSite and close.
 */
package ru.midavel.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.midavel.R;
import ru.midavel.controller.base.BaseController;
import ru.midavel.di.profile.AboutAppScreen;
import ru.midavel.presenter.profile.SiteLinkView;
import ru.midavel.util2.ViewExtensionsKt;

public class AboutAppController extends BaseController implements SiteLinkView {

    /**
     * Assigned by the AboutAppPresenterProvider binding rather than constructed here; every click
     * handler in this class dereferences it.
     */
    AboutAppScreen presenter;

    View toolbar;
    TextView toolbarTitle;
    TextView versionText;
    TextView midavelMainLink;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_about_app, container, false);
    }

    /**
     * The binding wires this to the second clickable view in the layout, and it asks the presenter
     * for openRating.
     */
    public void onCleverPumpkinClick() {
        presenter.openRating();
    }

    @Override
    public void goToSite() {
        Context context = getActivity();
        // getActivity returns null when the controller has no attached activity, so in that case
        // the browser is not opened.
        if (context != null) {
            String url = context.getString(R.string.about_app_link_to_cleverpumpkin);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }

    @Override
    public void close() {
        getRouter().popController(this);
    }

    @Override
    protected void onPostViewCreate(View view) {
        ViewExtensionsKt.addSystemTopPadding(toolbar, toolbar, false);
    }

    @Override
    protected void onPostViewInflate(View view) {
        super.onPostViewInflate(view);
        toolbarTitle.setText(R.string.profile_about_app);
        versionText.setText("3.5.0");
        // Without a movement method, links inside this TextView would be drawn but would not
        // respond to taps.
        midavelMainLink.setMovementMethod(new LinkMovementMethod());
    }

    public void onBackButtonClick() {
        presenter.closeScreen();
    }
}
