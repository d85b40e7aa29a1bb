package ru.midavel.ui.helpers

import c.f.a.c.v.b_2.c_2
import c.f.a.c.v.b_2.g_2

/**
 * Only c forwards the item, and only when it is non-null; a and b are ignored.
 */
class SelectionListener(private val listener: (item: g_2) -> Unit) : c_2<g_2> {
    override fun c(item: g_2?) {
        item?.let(listener)
    }

    override fun a(item: g_2?) {}

    override fun b(item: g_2?) {}

}
