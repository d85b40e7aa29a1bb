/*
 * Contract for opening a content dialog for a table item on a router, starting from a given screen
 * rectangle.
 */
package ru.midavel.ui.table.content

import android.graphics.Rect
import com.bluelinelabs.conductor.Router
import ru.midavel.estimate.table.Identifiable

interface ContentNavigator {

    fun open(router: Router, tableItem: Identifiable, fromRect: Rect)
}
