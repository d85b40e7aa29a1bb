// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stands between a presenter and its views: each subclass method records a command
 * (mViewCommands.beforeApply), calls the attached views (mViews) and then mViewCommands.afterApply.
 * A view that attaches gets the kept commands replayed, except those it already had before it was
 * detached (unless its view was destroyed in between).
 */
public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Map<View, Set<ViewCommand<View>>> detachedStates = new WeakHashMap<>();

    public void attachView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Mvp view must be not null");
        }
        if (!mViews.add(view)) {
            return;
        }
        Set<ViewCommand<View>> alreadyApplied = detachedStates.remove(view);
        mViewCommands.reapply(view, alreadyApplied == null ? Collections.<ViewCommand<View>>emptySet() : alreadyApplied);
    }

    public void detachView(View view) {
        mViews.remove(view);
        Set<ViewCommand<View>> applied = Collections.newSetFromMap(new WeakHashMap<ViewCommand<View>, Boolean>());
        applied.addAll(mViewCommands.getCurrentState());
        detachedStates.put(view, applied);
    }

    public void destroyView(View view) {
        detachedStates.remove(view);
    }
}
