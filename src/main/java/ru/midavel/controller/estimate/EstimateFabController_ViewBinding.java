/*
 * Binds the FAB card controller's views and clicks: each of the three buttons calls its own
 * handler, and the dim background calls onBackgroundClick. The clicked views are kept in fields so
 * unbind can remove their listeners as well as clear the controller's view fields.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.midavel.R;

public final class EstimateFabController_ViewBinding implements Unbinder {
  private EstimateFabController target;

  /**
   * Held only so unbind can take the click listeners off these views.
   */
  private View fab1Click;
  private View fab2Click;
  private View fab3Click;
  private View backgroundClick;

  public EstimateFabController_ViewBinding(final EstimateFabController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab1, "field 'fab1' and method 'onFab1Click'");
    target.fab1 = Utils.castView(view, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
    fab1Click = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been dispatched, so a burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab2, "field 'fab2' and method 'onFab2Click'");
    target.fab2 = Utils.castView(view, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
    fab2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFab2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab3, "field 'fab3' and method 'onFab3Click'");
    target.fab3 = Utils.castView(view, R.id.fab3, "field 'fab3'", FloatingActionButton.class);
    fab3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFab3Click();
      }
    });
    // The three card backgrounds are bound without listeners.
    target.contentBackground1 = Utils.findRequiredViewAsType(source, R.id.content_background1, "field 'contentBackground1'", CardView.class);
    target.contentBackground2 = Utils.findRequiredViewAsType(source, R.id.content_background2, "field 'contentBackground2'", CardView.class);
    target.contentBackground3 = Utils.findRequiredViewAsType(source, R.id.content_background3, "field 'contentBackground3'", CardView.class);
    // The dim background is bound as a plain View and tapping it calls onBackgroundClick.
    view = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground' and method 'onBackgroundClick'");
    target.dialogBackground = view;
    backgroundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", ViewGroup.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", ViewGroup.class);
    target.content3 = Utils.findRequiredViewAsType(source, R.id.content3, "field 'content3'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EstimateFabController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.fab1 = null;
    target.fab2 = null;
    target.fab3 = null;
    target.contentBackground1 = null;
    target.contentBackground2 = null;
    target.contentBackground3 = null;
    target.dialogBackground = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;

    // Removing the listeners stops the views from calling back into a controller whose views are
    // gone.
    fab1Click.setOnClickListener(null);
    fab1Click = null;
    fab2Click.setOnClickListener(null);
    fab2Click = null;
    fab3Click.setOnClickListener(null);
    fab3Click = null;
    backgroundClick.setOnClickListener(null);
    backgroundClick = null;
  }
}
