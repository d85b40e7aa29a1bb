/*
 * Binds an UpdateBannerInfoController's close view, title, message and googlePlayButton from a
 * root view, all in the constructor, and nulls them on unbind.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class UpdateBannerInfoController_ViewBinding implements Unbinder {
  private UpdateBannerInfoController target;

  public UpdateBannerInfoController_ViewBinding(UpdateBannerInfoController target, View source) {
    this.target = target;

    // The close and googlePlayButton views are plain Views with no listener set by this class.
    // Only the two text views must be TextViews.
    target.closeButton = Utils.findRequiredView(source, R.id.toolbar_close, "field 'closeButton'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", TextView.class);
    target.googlePlayButton = Utils.findRequiredView(source, R.id.google_play_button, "field 'googlePlayButton'");
  }

  @Override
  public void unbind() {
    UpdateBannerInfoController target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleView = null;
    target.messageView = null;
    target.googlePlayButton = null;
  }
}
