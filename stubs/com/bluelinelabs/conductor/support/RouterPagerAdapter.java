/*
 * Stand-in for com.bluelinelabs.conductor.support.RouterPagerAdapter (conductor-support 2.1.5).
 * The served conductor-support 2.1.5 extends the old android.support.v4.view.PagerAdapter, which is
 * not on the class path (the app uses androidx and no jetifier runs here), so its subclasses could
 * not be handed to the app's androidx ViewPager. This class does the same work over
 * androidx.viewpager.widget.PagerAdapter: each page is a child router of the host controller in the
 * pager, filled by configureRouter, its state kept when the page goes away and given back when it
 * returns. It holds what the app and ViewPager call; the conductor-support jar must leave the class
 * path so that this class is the only one of its name.
 */
package com.bluelinelabs.conductor.support;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

public abstract class RouterPagerAdapter extends PagerAdapter {

    private static final String KEY_SAVED_PAGES = "RouterPagerAdapter.savedStates";

    private final Controller host;
    private SparseArray<Bundle> savedPages = new SparseArray<>();

    public RouterPagerAdapter(Controller host) {
        this.host = host;
    }

    /** Fills the page's router, e.g. with setRoot when it has no root controller yet. */
    public abstract void configureRouter(Router router, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = container.getId() + ":" + getItemId(position);
        Router router = host.getChildRouter(container, name);
        if (!router.hasRootController()) {
            Bundle routerSavedState = savedPages.get(position);
            if (routerSavedState != null) {
                router.restoreInstanceState(routerSavedState);
                savedPages.remove(position);
            }
        }
        router.rebindIfNeeded();
        configureRouter(router, position);
        return router;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Router router = (Router) object;
        Bundle savedState = new Bundle();
        router.saveInstanceState(savedState);
        savedPages.put(position, savedState);
        host.removeChildRouter(router);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Router router = (Router) object;
        for (RouterTransaction transaction : router.getBackstack()) {
            if (transaction.controller().getView() == view) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray(KEY_SAVED_PAGES, savedPages);
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        if (state != null) {
            SparseArray<Bundle> pages = bundle.getSparseParcelableArray(KEY_SAVED_PAGES);
            savedPages = pages != null ? pages : new SparseArray<Bundle>();
        }
    }

    /** Names the page's router; the position by default. */
    public long getItemId(int position) {
        return position;
    }
}
