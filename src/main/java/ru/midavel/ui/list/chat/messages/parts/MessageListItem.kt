/*
 * Common base for chat message list items.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.ui.adapter.AdapterItem

abstract class MessageListItem : AdapterItem()
