/*
 * Binds a ProfileInfoView to its image, role text, name text and more button, and routes clicks on
 * the root view to the target's onRootClick. unbind nulls the four fields and detaches the click
 * listener, then drops the root reference; it can run only once.
 */
package ru.midavel.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProfileInfoView_ViewBinding implements Unbinder
{
  private ProfileInfoView target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View rootView;

  public ProfileInfoView_ViewBinding(final ProfileInfoView target, View source)
  {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.roleText = Utils.findRequiredViewAsType(source, R.id.role_text, "field 'roleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", TextView.class);
    // The description names the handler method, so a missing root id reports which method needed
    // it.
    rootView = Utils.findRequiredView(source, R.id.root, "method 'onRootClick'");
    // ButterKnife's debouncing listener skips extra clicks that come before the previous click
    // finished, so fast double taps call onRootClick once.
    rootView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onRootClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    ProfileInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.roleText = null;
    target.nameText = null;
    target.moreButton = null;

    // Removing the listener ends the root view's reference to the anonymous listener, which holds
    // target.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
