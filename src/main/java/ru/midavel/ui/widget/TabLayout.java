/*
 * Material TabLayout that adds a configurable end padding to its first child. The padding comes
 * from an XML attribute read in every constructor. It is applied again after each tab gravity or
 * tab mode change, so the superclass's own padding changes do not drop it. The child's start
 * padding is kept, and its top and bottom are set to 0.
 */
package ru.midavel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import ru.midavel.StyleableAttributes;

public class TabLayout
    extends com.google.android.material.tabs.TabLayout
{
  /**
   * End padding in pixels for the first child; 0 when the attribute is not given.
   */
  private int tabEndPadding = 0;

  private void readAttributes(AttributeSet attrs)
  {
    // Reset before reading, so a constructor without attrs ends with 0.
    tabEndPadding = 0;
    if (attrs != null)
    {
      TypedArray a = getResources().obtainAttributes(attrs, StyleableAttributes.TabLayout);
      // Second entry of the TabLayout styleable array, converted to whole pixels by truncation.
      tabEndPadding = a.getDimensionPixelOffset(1, tabEndPadding);
      a.recycle();
    }
    // Applies the value right away, without waiting for a later gravity or mode change.
    applyFirstChildPadding();
  }

  // Keeps the start padding of the first child and sets its end padding
  private void applyFirstChildPadding()
  {
    View first = getChildAt(0);
    ViewCompat.setPaddingRelative(first, first.getPaddingStart(), 0, tabEndPadding, 0);
  }

  @Override
  public void setTabGravity(int tabGravity)
  {
    super.setTabGravity(tabGravity);
    // Re-applied after the superclass call, so the end padding survives whatever padding the
    // gravity change sets.
    applyFirstChildPadding();
  }

  @Override
  public void setTabMode(int mode)
  {
    super.setTabMode(mode);
    // Same as for gravity: the mode change in the superclass may rewrite the child's padding, so
    // it is set again.
    applyFirstChildPadding();
  }

  public TabLayout(Context context)
  {
    super(context);
    readAttributes((AttributeSet)null);
  }

  public TabLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readAttributes(attrs);
  }

  public TabLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }
}
