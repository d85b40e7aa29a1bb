/*
 * Connects a DebugServerController to its server-settings layout. The radio group with its six
 * server radios, plus the FCM token text and its copy button, go into controller fields. Three
 * reset buttons get listeners that call resetStories, resetTryWeb and resetEstimateTour. Lookups
 * run top to bottom, so the first missing or wrongly typed view aborts construction with an
 * IllegalStateException and leaves the earlier fields already set. unbind clears every field and
 * listener set here, and a second call fails.
 */
package ru.midavel.controller.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class DebugServerController_ViewBinding implements Unbinder {
  private DebugServerController target;

  /**
   * These three views have no controller field; they are held here only so unbind can detach their
   * listeners.
   */
  private View resetStoriesView;

  private View resetTryWebView;

  private View resetEstimateTourView;

  public DebugServerController_ViewBinding(final DebugServerController target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field \'radioGroup\'", RadioGroup.class);
    target.prodRadio = Utils.findRequiredViewAsType(source, R.id.server_prod, "field \'prodRadio\'", RadioButton.class);
    target.stageRadio = Utils.findRequiredViewAsType(source, R.id.server_stage, "field \'stageRadio\'", RadioButton.class);
    target.thorRadio = Utils.findRequiredViewAsType(source, R.id.server_thor, "field \'thorRadio\'", RadioButton.class);
    target.hulkRadio = Utils.findRequiredViewAsType(source, R.id.server_hulk, "field \'hulkRadio\'", RadioButton.class);
    target.furyRadio = Utils.findRequiredViewAsType(source, R.id.server_fury, "field \'furyRadio\'", RadioButton.class);
    target.venomRadio = Utils.findRequiredViewAsType(source, R.id.server_venom, "field \'venomRadio\'", RadioButton.class);
    target.fcmTokenTextView = Utils.findRequiredViewAsType(source, R.id.fcm_token_value, "field \'fcmTokenTextView\'", TextView.class);
    // The copy button is only stored; unlike the reset buttons, no listener is attached to it
    // here.
    target.fcmTokenCopyButton = Utils.findRequiredViewAsType(source, R.id.fcm_token_copy_button, "field \'fcmTokenCopyButton\'", Button.class);
    view = Utils.findRequiredView(source, R.id.reset_stories_button, "method \'resetStories\'");
    resetStoriesView = view;
    // Each handler is a DebouncingOnClickListener, which ignores a click arriving before the
    // previous click's reset has run on the main thread, so a fast double tap calls the reset
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetStories();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_try_web_version_dialog_button, "method \'resetTryWeb\'");
    resetTryWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetTryWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_estimate_tour, "method \'resetEstimateTour\'");
    resetEstimateTourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetEstimateTour();
      }
    });
  }

  @Override
  public void unbind() {
    DebugServerController target = this.target;
    // The target is cleared before any field, so a repeated call throws here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.prodRadio = null;
    target.stageRadio = null;
    target.thorRadio = null;
    target.hulkRadio = null;
    target.furyRadio = null;
    target.venomRadio = null;
    target.fcmTokenTextView = null;
    target.fcmTokenCopyButton = null;

    resetStoriesView.setOnClickListener(null);
    resetStoriesView = null;
    resetTryWebView.setOnClickListener(null);
    resetTryWebView = null;
    resetEstimateTourView.setOnClickListener(null);
    resetEstimateTourView = null;
  }
}
