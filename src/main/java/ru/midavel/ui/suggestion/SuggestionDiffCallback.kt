/*
 * Tells DiffUtil how to match and compare suggestion entries: positions by guid and groups by
 * name. Mixed or other item types never match.
 */
package ru.midavel.ui.suggestion

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object SuggestionDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is DirectorySuggestionPositionItem && newItem is DirectorySuggestionPositionItem -> {
                oldItem.guid == newItem.guid
            }
            oldItem is SuggestionGroupItem && newItem is SuggestionGroupItem -> {
                oldItem.groupName == newItem.groupName
            }
            else -> false
        }
    }

    /**
     * Positions compare with data class equality over every field, so a changed price or name
     * rebinds the row. Groups compare only by name, the same test as their identity, so a matched
     * group is never redrawn.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is DirectorySuggestionPositionItem && newItem is DirectorySuggestionPositionItem -> {
                oldItem == newItem
            }
            oldItem is SuggestionGroupItem && newItem is SuggestionGroupItem -> {
                oldItem.groupName == newItem.groupName
            }
            else -> false
        }
    }
}
