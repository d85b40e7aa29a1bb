/*
 * Stand-in for com.rd.PageIndicatorView (pageindicatorview library): the library cannot be had
 * here (no registry serves it). Written from the app's calls, holding only what the app uses. It
 * draws one dot per page of the ViewPager it is given, the current page's dot in the selected
 * color. With interactive animation the selected dot slides along as the pages are dragged; with
 * dynamic count it follows changes of the adapter's page count; with auto visibility it hides
 * itself (GONE) while there are fewer than two pages. Sizes are in pixels.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private AnimationType animationType = AnimationType.SLIDE;
    private boolean interactiveAnimation;
    private boolean autoVisibility;
    private boolean dynamicCount;
    private float radius;
    private float spacing;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private int count;
    private int selection;
    private float scrollOffset;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    /** Follows the given pager; null lets go of the pager it followed. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        watchAdapter(null);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            if (dynamicCount) watchAdapter(pager.getAdapter());
            selection = pager.getCurrentItem();
        }
        scrollOffset = 0f;
        updateCount();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.SLIDE : type;
        invalidate();
    }

    public void setInteractiveAnimation(boolean interactive) {
        interactiveAnimation = interactive;
        scrollOffset = 0f;
        invalidate();
    }

    /** Space between two dots, in pixels. */
    public void setPadding(float padding) {
        spacing = Math.max(0f, padding);
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = Math.max(0f, radius);
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        applyVisibility();
    }

    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
        watchAdapter(dynamicCount && viewPager != null ? viewPager.getAdapter() : null);
        updateCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!interactiveAnimation) return;
        selection = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        if (!interactiveAnimation) scrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            selection = viewPager.getCurrentItem();
            scrollOffset = 0f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;
        float step = 2 * radius + spacing;
        float startX = getPaddingLeft() + radius;
        float y = getPaddingTop() + radius;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, radius, paint);
        }
        // SLIDE: the selected dot moves between places as the offset goes from 0 to 1.
        int shown = Math.max(0, Math.min(count - 1, selection));
        float offset = animationType == AnimationType.SLIDE && shown < count - 1 ? scrollOffset : 0f;
        paint.setColor(selectedColor);
        canvas.drawCircle(startX + (shown + offset) * step, y, radius, paint);
    }

    private void watchAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(countObserver);
        observedAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(countObserver);
    }

    private void updateCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        if (viewPager != null) selection = viewPager.getCurrentItem();
        applyVisibility();
        requestLayout();
        invalidate();
    }

    private void applyVisibility() {
        if (autoVisibility) setVisibility(count > 1 ? VISIBLE : GONE);
    }
}
