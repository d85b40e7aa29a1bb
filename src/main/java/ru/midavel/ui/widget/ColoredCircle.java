/*
 * View that fills a single anti-aliased circle with one color. The constructors read an optional
 * color attribute and build the Paint; setColor and setColorResource update it later and redraw.
 * The circle is centred in the whole view, and its diameter equals the smaller side of the padded
 * area.
 */
package ru.midavel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.midavel.StyleableAttributes;

public class ColoredCircle
    extends View
{
  private Paint paint;
  /**
   * Transparent by default, so without the attribute or a setColor call nothing visible is drawn.
   */
  private int color = Color.TRANSPARENT;

  private void readAttributes(AttributeSet attrs)
  {
    if (attrs != null)
    {
      TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.ColoredCircle);
      // Reads the first entry of the ColoredCircle styleable array, falling back to the current
      // color when it is not set.
      color = a.getColor(0, color);
      a.recycle();
    }
    // The Paint is built even when attrs is null, so setColor works after any constructor.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingTop() - getPaddingBottom();

    // Padding shrinks only the radius, not the centre; e.g. a 100x60 view with 10px padding on
    // each side draws radius 20 at (50,30). Integer division drops odd halves.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(width, height) / 2, paint);
  }

  public void setColor(int color)
  {
    this.color = color;
    paint.setColor(color);
    invalidate();
  }

  public void setColorResource(int color)
  {
    // Takes a color resource id and resolves it to a color value through the context.
    setColor(ContextCompat.getColor(getContext(), color));
  }

  public ColoredCircle(Context context)
  {
    super(context);
    readAttributes(null);
  }

  public ColoredCircle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readAttributes(attrs);
  }

  public ColoredCircle(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }
}
