/*
 * Contract for opening an estimate edit screen on a supplied router.
 */
package ru.midavel.ui.estimate.edit2

import com.bluelinelabs.conductor.Router

interface EditNavigator {

    fun open(router: Router)
}
