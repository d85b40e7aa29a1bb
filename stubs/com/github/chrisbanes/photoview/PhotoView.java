/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView library): the library cannot be
 * had here (no registry serves it). Written from the app's calls (an ImageView built from a layout,
 * given pictures by setImageBitmap / Picasso, and maximumScale), holding only what the app uses: it
 * shows its picture fitted to the view and keeps the zoom limit it is given.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maximumScale = 3f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }
}
