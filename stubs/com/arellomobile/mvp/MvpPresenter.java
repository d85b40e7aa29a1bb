// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;


/**
 * Base of the presenters. On creation it takes the view state that ComponentRegistry builds for its
 * class; getViewState() returns it (as the view type), and views attach to it, so calls made while
 * no view is attached reach views that attach later, as the commands' strategies decide.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private boolean firstLaunch = true;
    private final MvpViewState<View> viewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        viewState = (MvpViewState<View>) ComponentRegistryLookup.createFromProvider(getClass());
    }

    public void attachView(View view) {
        if (viewState != null) {
            viewState.attachView(view);
        }
        if (firstLaunch) {
            firstLaunch = false;
            onFirstViewAttach();
        }
    }

    /** Called once, when the first view attaches. */
    protected void onFirstViewAttach() {
    }

    public void detachView(View view) {
        if (viewState != null) {
            viewState.detachView(view);
        }
    }

    /** The view's own views are gone: when it attaches again, it gets every kept command. */
    public void destroyView(View view) {
        if (viewState != null) {
            viewState.destroyView(view);
        }
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) viewState;
    }

    /** Called once, when the presenter's controller is destroyed. */
    public void onDestroy() {
    }
}
