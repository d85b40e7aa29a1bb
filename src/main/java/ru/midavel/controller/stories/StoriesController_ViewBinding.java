/*
 * Looks up four views in an inflated StoriesController layout and writes them into the
 * controller's fields, then nulls those fields on unbind. The constructor must run after the
 * layout exists, since each lookup throws if its id is absent, and unbind may be called only once
 * per binding.
 */
package ru.midavel.controller.stories;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class StoriesController_ViewBinding implements Unbinder {
  private StoriesController target;

  public StoriesController_ViewBinding(StoriesController target, View source) {
    this.target = target;

    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.leftButton = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.rightButton = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton'");
  }

  @Override
  public void unbind() {
    StoriesController target = this.target;
    // target is null only after an earlier unbind, so a second call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressContainer = null;
    target.viewPager = null;
    target.leftButton = null;
    target.rightButton = null;
  }
}
