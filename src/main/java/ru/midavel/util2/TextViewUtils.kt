/*
 * TextView helpers: one shows text or hides the view when there is none. The other attaches a
 * long-press popup that copies the view's text to the clipboard, or pastes the first clipboard
 * item through a caller-supplied mapper. A paste updates the view first and then tells the caller.
 */
package ru.midavel.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import ru.midavel.R

/**
 * Null hides the view with GONE and leaves the old text in place; an empty string still counts as
 * text and shows the view.
 */
fun TextView.setTextOrMakeGone(text: String?) {
    if (text != null) {
        visibility = View.VISIBLE
        setText(text)
    } else {
        visibility = View.GONE
    }
}

fun TextView.showCopyPasteMenuOnLongClick(
    pasteMapper: (CharSequence) -> CharSequence?,
    onPaste: (CharSequence) -> Unit
) {
    // A fresh popup is inflated on every long press, and returning true below consumes the press
    // so no other long-click handling follows.
    setOnLongClickListener {
        val popupMenu = PopupMenu(context, this)
        popupMenu.inflate(R.menu.menu_copy_paste)

        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            when (item.itemId) {
                R.id.copy -> {
                    val text = text
                    // The view's current text is copied under the clip label "Text"; null copies
                    // nothing.
                    if (text != null) {
                        val clipData = ClipData.newPlainText("Text", text)
                        clipboard.setPrimaryClip(clipData)
                    }
                }

                R.id.paste -> {
                    // Only the first item of the primary clip is used; a missing or empty clip
                    // makes paste do nothing.
                    clipboard.primaryClip?.takeIf { it.itemCount != 0 }
                        ?.getItemAt(0)
                        ?.let { item ->
                            val text = item.text
                            // item.text is null for clips holding only a URI or intent, and a null
                            // from pasteMapper rejects the paste, leaving the view unchanged.
                            // Otherwise the mapped text goes both to the view and to onPaste, e.g.
                            // a mapper that strips spaces turns "1 200" into "1200" for each.
                            if (text != null) {
                                val mapped = pasteMapper(text)
                                if (mapped != null) {
                                    setText(mapped)
                                    onPaste(mapped)
                                }
                            }
                        }
                }
            }
            // Returning true marks the menu click as handled.
            return@OnMenuItemClickListener true
        })
        popupMenu.show()
        return@setOnLongClickListener true
    }
}
