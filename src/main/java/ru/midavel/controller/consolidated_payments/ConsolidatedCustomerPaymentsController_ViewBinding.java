/*
 * Binds the header, progress, list and register views of ConsolidatedCustomerPaymentsController
 * from the given root into the controller's fields. unbind sets those fields back to null once,
 * and a second unbind throws.
 */
package ru.midavel.controller.consolidated_payments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * View Binder
 */
public final class ConsolidatedCustomerPaymentsController_ViewBinding implements Unbinder {
    /**
     * Holds the controller between construction and unbind; it is null afterwards.
     */
    private ConsolidatedCustomerPaymentsController controller;

    public ConsolidatedCustomerPaymentsController_ViewBinding(ConsolidatedCustomerPaymentsController controller, View source) {
        this.controller = controller;

        // The header lookups use the ids toolbar, title and subtitle rather than the
        // screen-prefixed ids below, so the root must contain views with exactly these ids and of
        // the given types.
        controller.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        controller.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        controller.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        // The progress container and the register button are looked up as plain View, so only
        // their presence is checked.
        controller.progressContainer = Utils.findRequiredView(source, R.id.controller_consolidated_customer_payments_progress_container, "field 'progressContainer'");
        controller.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_consolidated_customer_payments_recycler_view, "field 'recyclerView'", RecyclerView.class);
        controller.registerButton = Utils.findRequiredView(source, R.id.controller_consolidated_customer_payments_register_button, "field 'registerButton'");
    }

    @Override
    public void unbind() {
        final ConsolidatedCustomerPaymentsController controller = this.controller;
        // A repeated unbind fails here instead of clearing the fields twice.
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.controller = null;

        controller.toolbar = null;
        controller.title = null;
        controller.subtitle = null;
        controller.progressContainer = null;
        controller.recyclerView = null;
        controller.registerButton = null;
    }
}
