// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/** Lists the presenter fields of one controller class; the registry maps controller classes to these. */
public abstract class PresenterBinder<PresentersContainer> {
    public abstract List<PresenterField<PresentersContainer>> getPresenterFields();
}
