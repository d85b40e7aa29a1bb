/*
 * Looks up the pager, page indicator and root layout of EstimateWidgetPagerController by id when
 * constructed, and clears them in unbind. A missing or wrongly typed view throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import ru.midavel.R;

public final class EstimateWidgetPagerController_ViewBinding implements Unbinder {
  private EstimateWidgetPagerController target;

  public EstimateWidgetPagerController_ViewBinding(EstimateWidgetPagerController target,
                                                   View view) {
    this.target = target;

    // The controller's fields cannot be private, as this class in the same package assigns them
    // directly.
    target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(view, R.id.pager_indicator, "field 'pagerIndicator'", PageIndicatorView.class);
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EstimateWidgetPagerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pagerIndicator = null;
    target.root = null;
  }
}
