/*
 * Callback for showing a controls spinner; unlike its sibling views it does not extend BaseView.
 */
package ru.midavel.position.actions

interface ControlsLoadingView {

    fun showControlsSpinner()
}
