/*
 * Fills ImagesGalleryController's toolbar, share and viewPager fields from the inflated gallery
 * layout and nulls all three on unbind. unbind throws if it has already been called for this
 * binding.
 */
package ru.midavel.controller.estimate.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ImagesGalleryController_ViewBinding implements Unbinder {
  private ImagesGalleryController target;

  public ImagesGalleryController_ViewBinding(ImagesGalleryController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.controller_images_gallery_toolbar, "field 'toolbar'", Toolbar.class);
    // share is fetched as a plain View, so no cast is applied and a view of any class with that id
    // is accepted.
    target.share = Utils.findRequiredView(source, R.id.controller_images_gallery_share, "field 'share'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.controller_images_gallery_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImagesGalleryController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.share = null;
    target.viewPager = null;
  }
}
