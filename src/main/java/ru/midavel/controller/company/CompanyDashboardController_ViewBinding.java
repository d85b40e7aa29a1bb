/*
 * Resolves the toolbar, avatar, reload button and list views of CompanyDashboardController inside
 * the given root and writes them into its fields. unbind later sets those fields to null, and a
 * second unbind throws.
 */
package ru.midavel.controller.company;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * View Binder
 */

public final class CompanyDashboardController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null to mark the binding as
     * cleared.
     */
    private CompanyDashboardController controller;

    public CompanyDashboardController_ViewBinding(CompanyDashboardController controller, View source) {
        this.controller = controller;

        // Each lookup throws an exception naming the field if the id is missing, or, for typed
        // lookups, if the view is of another class.
        controller.toolbar = Utils.findRequiredViewAsType(source, R.id.controller_company_dashboard_toolbar, "field 'toolbar'", Toolbar.class);
        controller.userAvatar = Utils.findRequiredViewAsType(source, R.id.controller_company_dashboard_user_avatar, "field 'userAvatar'", ImageView.class);
        // Only the reload button is kept as a plain View, so any view type is accepted for it.
        controller.reloadButton = Utils.findRequiredView(source, R.id.controller_company_dashboard_reload, "field 'reloadButton'");
        controller.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_company_dashboard_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        final CompanyDashboardController controller = this.controller;
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.controller = null;

        controller.toolbar = null;
        controller.userAvatar = null;
        controller.reloadButton = null;
        controller.recyclerView = null;
    }
}
