/*
 * Stand-in for com.rd.animation.type.AnimationType (pageindicatorview library): the library cannot
 * be had here (no registry serves it). Written from the app's calls, holding only the type the app
 * uses: SLIDE, the selected dot sliding from one place to the next.
 */
package com.rd.animation.type;

public enum AnimationType {
    SLIDE
}
