/*
 * Conductor change handler that animates the alpha of the child with id dialog_background over 150
 * ms with deceleration, leaving the rest of the view unanimated. If that child is missing, it
 * returns an empty AnimatorSet.
 */
package ru.midavel.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

import ru.midavel.R;

public class FadeDialogAnimator extends AnimatorChangeHandler {

  public FadeDialogAnimator() {
    this(true);
  }

  public FadeDialogAnimator(boolean resetListeners) {
    super(150, resetListeners);
  }

  @Override
  protected Animator getAnimator(ViewGroup container, View prevView, View newView,
      boolean willBeDisplayed, boolean immediately) {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new DecelerateInterpolator());

    View backgroundView = null;
    if (willBeDisplayed) {
      if (newView != null) backgroundView = newView.findViewById(R.id.dialog_background);
    } else {
      if (prevView != null) backgroundView = prevView.findViewById(R.id.dialog_background);
    }
    if (backgroundView != null) {
      if (willBeDisplayed) {
        // An immediate change starts from 0; otherwise the fade starts from the current alpha, so
        // an interrupted fade continues from where it stopped.
        float fromValue = (immediately) ? 0f : backgroundView.getAlpha();
        animatorSet.play(ObjectAnimator.ofFloat(backgroundView, View.ALPHA, fromValue, 1f));
      } else {
        // With a single target value, the fade runs from the background's current alpha down to 0.
        animatorSet.play(ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0f));
      }
    }
    return animatorSet;
  }

  @Override
  protected void resetFromView(View view) {
    view.setAlpha(1);
  }
}
