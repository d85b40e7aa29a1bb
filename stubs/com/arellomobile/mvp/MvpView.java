// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp;

/** Marks the views that presenters and view states drive. */
public interface MvpView {
}
