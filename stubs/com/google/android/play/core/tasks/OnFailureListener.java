/*
 * Stand-in for com.google.android.play.core.tasks.OnFailureListener (play core's own task
 * listener): play core cannot be had here (no registry serves it), and the served play review
 * 2.0.1 uses com.google.android.gms.tasks instead and holds no such class. Written from the app's
 * use (ExceptionCallbackWrapper implements it to hand each exception to a lambda).
 */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
