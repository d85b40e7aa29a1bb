// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the method that builds a presenter for an @InjectPresenter field. */
@Target(ElementType.METHOD)
public @interface ProvidePresenter {
}
