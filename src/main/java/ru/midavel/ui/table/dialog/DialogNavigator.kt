/*
 * Contract for opening a table action dialog for an item id on a router.
 */
package ru.midavel.ui.table.dialog

import com.bluelinelabs.conductor.Router

interface DialogNavigator {

    fun open(router: Router, id:Long)
}
