/*
 * View contract for scrolling to a message, with or without animation, and for setting an offset
 * or resetting the scroll.
 */
package ru.midavel.chat.dispatch

import ru.midavel.controller.base.BaseView
import ru.midavel.data.chat.Message

interface ScrollView : BaseView {
    fun scrollTo(message: Message, anim: Boolean)
    fun setOffset(offset: Int)
    fun resetScroll()

    companion object
}
