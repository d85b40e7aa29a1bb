// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp.presenter;

/** LOCAL: the presenter lives as long as the controller that holds it. */
public enum PresenterType {
    LOCAL
}
