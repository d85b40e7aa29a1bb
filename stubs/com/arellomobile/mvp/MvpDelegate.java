// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Gives one controller (the delegated object, which is also the presenters' view) its presenters.
 * onCreate takes, for each presenter field that the controller's binders
 * (ComponentRegistry.getControllerHelpers) list, the presenter kept under that field's tag, or has
 * the field build one, and puts it into the field. Presenters are kept by tag, under a tag of this
 * delegate that onSaveInstanceState stores in the bundle, so a controller built again from that
 * bundle gets the same presenters while they live. onAttach/onDetach attach and detach the
 * controller as the presenters' view; onDestroyView lets the view state replay everything on the
 * next attach; onDestroy destroys each presenter that no other delegate holds.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.KEY_TAG";
    private static final Map<String, MvpPresenter<?>> PRESENTERS = new HashMap<>();
    private static final Map<String, Integer> HOLDERS = new HashMap<>();

    private final Delegated delegated;
    private String delegateTag;
    private final List<MvpPresenter<?>> presenters = new ArrayList<>();
    private final List<String> presenterTags = new ArrayList<>();
    private boolean attached;

    public MvpDelegate(Delegated delegated) {
        this.delegated = delegated;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate(Bundle bundle) {
        if (delegateTag == null) {
            delegateTag = bundle != null ? bundle.getString(KEY_TAG) : null;
        }
        if (delegateTag == null) {
            delegateTag = delegated.getClass().getName() + "$" + System.identityHashCode(this) + "$" + System.nanoTime();
        }
        if (!presenters.isEmpty()) {
            return;
        }
        List<Object> binders = ComponentRegistryLookup.getControllerHelpers(delegated.getClass());
        if (binders == null) {
            return;
        }
        for (Object binder : binders) {
            for (PresenterField<Delegated> field : ((PresenterBinder<Delegated>) binder).getPresenterFields()) {
                String tag = delegateTag + "$" + field.getTag(delegated);
                MvpPresenter<?> presenter;
                synchronized (PRESENTERS) {
                    presenter = PRESENTERS.get(tag);
                    if (presenter == null) {
                        presenter = field.providePresenter(delegated);
                        PRESENTERS.put(tag, presenter);
                    }
                    Integer holders = HOLDERS.get(tag);
                    HOLDERS.put(tag, holders == null ? 1 : holders + 1);
                }
                field.bind(delegated, presenter);
                presenters.add(presenter);
                presenterTags.add(tag);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        if (attached) {
            return;
        }
        attached = true;
        for (MvpPresenter presenter : new ArrayList<>(presenters)) {
            presenter.attachView((MvpView) delegated);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        if (!attached) {
            return;
        }
        attached = false;
        for (MvpPresenter presenter : new ArrayList<>(presenters)) {
            presenter.detachView((MvpView) delegated);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        for (MvpPresenter presenter : new ArrayList<>(presenters)) {
            presenter.destroyView((MvpView) delegated);
        }
    }

    public void onDestroy() {
        onDetach();
        List<MvpPresenter<?>> unheld = new ArrayList<>();
        synchronized (PRESENTERS) {
            for (String tag : presenterTags) {
                int holders = HOLDERS.get(tag) - 1;
                if (holders > 0) {
                    HOLDERS.put(tag, holders);
                } else {
                    HOLDERS.remove(tag);
                    unheld.add(PRESENTERS.remove(tag));
                }
            }
        }
        for (MvpPresenter<?> presenter : unheld) {
            presenter.onDestroy();
        }
        presenters.clear();
        presenterTags.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, delegateTag);
    }
}
