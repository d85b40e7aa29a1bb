// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: only the members this app calls.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a presenter whose view state the registry provides (app.registry.ComponentRegistry). */
@Target(ElementType.TYPE)
public @interface InjectViewState {
}
