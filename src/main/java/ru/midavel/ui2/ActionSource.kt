/*
 * Describes a list Item that carries an EntryKind and accepts a Conductor Router.
 */
package ru.midavel.ui2

import com.bluelinelabs.conductor.Router
import ru.midavel.data.model.Item

interface ActionSource : Item {
    val kind: EntryKind


    fun setHandler(handler: Router)
}
