/*
 * FrameLayout whose children are always placed at the bottom. Gravity is forced to BOTTOM at three
 * points: when default params are created, when a child is added, and each time a layout is
 * requested. This overrides any layout_gravity the child declares.
 */
package ru.midavel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomFrameLayout
    extends FrameLayout
{
  @Override
  protected LayoutParams generateDefaultLayoutParams()
  {
    LayoutParams params = super.generateDefaultLayoutParams();
    // Default params get BOTTOM as well, for children added without their own params.
    params.gravity = Gravity.BOTTOM;
    return params;
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    LayoutParams p = (LayoutParams)params;
    // Overwrites any gravity the caller set, including one read from layout_gravity in XML.
    p.gravity = Gravity.BOTTOM;
    super.addView(child, index, params);
  }

  @Override
  public void requestLayout()
  {
    // Repeats the override before each requested layout, so a child's gravity that was edited
    // after adding is set back to BOTTOM before the next layout pass.
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      LayoutParams p = (LayoutParams)child.getLayoutParams();
      p.gravity = Gravity.BOTTOM;
    }
    super.requestLayout();
  }

  public BottomFrameLayout(Context context)
  {
    super(context);
  }

  public BottomFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BottomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}
