/*
 * Connects EstimateToolbarController to its inflated layout. The constructor looks up five views
 * by id into the controller's fields and attaches click handlers that call onBurgerClick and
 * onSpinnerContainerClick, and unbind undoes all of it. unbind may be called only once per
 * binding, as a second call throws.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public class EstimateToolbarController_ViewBinding implements Unbinder {
  private EstimateToolbarController target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View toolbarBackView;

  private View spinnerContainerView;

  public EstimateToolbarController_ViewBinding(final EstimateToolbarController target, View view) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that message.
    target.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", Spinner.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(view, R.id.toolbar_search, "field 'toolbarSearch'", ImageView.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(view, R.id.toolbar_root, "field 'toolbarRoot'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.estimateType = Utils.findRequiredViewAsType(view, R.id.estimate_type, "field 'estimateType'", TextView.class);
    View backView;
    backView = Utils.findRequiredView(view, R.id.toolbar_back, "method 'onBurgerClick'");
    toolbarBackView = backView;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // repeated rapid taps do not all reach onBurgerClick.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBurgerClick();
      }
    });
    View containerView;
    containerView = Utils.findRequiredView(view, R.id.spinner_container, "method 'onSpinnerContainerClick'");
    spinnerContainerView = containerView;
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpinnerContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateToolbarController target = this.target;
    // The target is read into a local and the field cleared first, so any later unbind throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.toolbarSearch = null;
    target.toolbarRoot = null;
    target.title = null;
    target.estimateType = null;

    // Removing the listeners means these views no longer refer back to the controller through
    // them.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    spinnerContainerView.setOnClickListener(null);
    spinnerContainerView = null;
  }
}
