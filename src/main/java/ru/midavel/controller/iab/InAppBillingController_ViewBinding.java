/*
 * Binds an InAppBillingController to its layout. Twelve views are looked up and stored in the
 * controller's fields. Three buttons (close, repeat and about subscription) get click listeners
 * that call the matching controller methods. Those three clicked views are kept in this object's
 * own fields because the controller gets no reference to them, and unbind needs them to detach the
 * listeners. unbind may be called once, after which every bound field on the controller is null.
 */
package ru.midavel.controller.iab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class InAppBillingController_ViewBinding implements Unbinder {
  private InAppBillingController target;

  private View closeView;

  private View repeatView;

  private View aboutSubscriptionView;

  public InAppBillingController_ViewBinding(final InAppBillingController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is of another class. The
    // quoted text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCheckBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_check, "field 'toolbarCheckBtn'", ImageView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'content'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progress'", ViewGroup.class);
    target.zeroData = Utils.findRequiredViewAsType(source, R.id.zero_data_container, "field 'zeroData'", ViewGroup.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.buySubheader = Utils.findRequiredViewAsType(source, R.id.buy_subscription, "field 'buySubheader'", TextView.class);
    target.subscriptionDueTime = Utils.findRequiredViewAsType(source, R.id.subscription_due_time, "field 'subscriptionDueTime'", TextView.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.subscribe_to_year_button, "field 'yearButton'", AppCompatButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.subscribe_to_month_button, "field 'monthButton'", AppCompatButton.class);
    target.tariffDescriptionView = Utils.findRequiredViewAsType(source, R.id.current_tariff_description, "field 'tariffDescriptionView'", TextView.class);
    // The single local variable is reused for each clicked view, so its value is copied to a field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeController'");
    closeView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // fast double tap calls closeController once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeController();
      }
    });
    // Retry follows the same pattern as close: look up the view, save it, then attach a listener
    // that calls retryTariffUpdate.
    view = Utils.findRequiredView(source, R.id.repeat_button, "method 'retryTariffUpdate'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryTariffUpdate();
      }
    });
    // The about button is only clicked, never stored on the controller, so the saved
    // aboutSubscriptionView is the sole route to it in unbind.
    view = Utils.findRequiredView(source, R.id.about_subscription_button, "method 'showAboutSubscription'");
    aboutSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAboutSubscription();
      }
    });
  }

  @Override
  public void unbind() {
    InAppBillingController target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarCheckBtn = null;
    target.toolbarContainer = null;
    target.content = null;
    target.progress = null;
    target.zeroData = null;
    target.header = null;
    target.buySubheader = null;
    target.subscriptionDueTime = null;
    target.yearButton = null;
    target.monthButton = null;
    target.tariffDescriptionView = null;

    // All three saved views are non-null at this point, because the constructor either set every
    // one of them or threw before returning.
    closeView.setOnClickListener(null);
    closeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    aboutSubscriptionView.setOnClickListener(null);
    aboutSubscriptionView = null;
  }
}
