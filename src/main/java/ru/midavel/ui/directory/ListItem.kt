/*
 * Defines the kinds of rows a directory list can hold, from singleton placeholders and separators
 * to directories, priced positions and group headers.
 */
package ru.midavel.ui.directory

import java.math.BigDecimal

sealed class ListItem {

    object Placeholder : ListItem()

    /**
     * The fully qualified type is needed because this nested class's own name would otherwise
     * shadow the estimate DirectoryItem.
     */
    class DirectoryItem(
        val directory: ru.midavel.estimate.directory.DirectoryItem
    ) : ListItem()

    object Separator : ListItem()

    class PositionItem(

        val position: PricingPosition,

        val amount: BigDecimal
    ) : ListItem()

    class GroupHeader(

        val id: Long,

        val groupName: String
    ) : ListItem()
}
