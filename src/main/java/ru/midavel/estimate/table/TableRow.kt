/*
 * Models one position row of a table, with its index, name, raw and formatted values, group
 * position, color and display style. Equality is hand-written and checks every constructor
 * property.
 */
package ru.midavel.estimate.table

import ru.midavel.estimate.ResourceKind

// Класс для позиций
@Suppress("EqualsOrHashCode")
data class TableRow(
    override val id: Long,
    var index: String,
    val name: String,
    val secondaryText: CharSequence = "",
    val rawValue: String,
    val value: String,
    var groupPosition: Int? = null, // позиция в группе
    val type: ResourceKind? = null,
    var rowColor: StatusColor = StatusColor.NONE,
    val labelRes: Int? = null,
    val positionStyle: ValueDisplayMode = ValueDisplayMode.DEFAULT,
    val isKeyPosition: Boolean = false
) : Identifiable {
    /**
     * Compares all twelve constructor properties in declaration order and returns false at the
     * first mismatch. Because index, groupPosition and rowColor are var, changing one after the
     * row is put in a hashed collection changes its equals and hashCode results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableRow) return false

        if (id != other.id) return false
        if (index != other.index) return false
        if (name != other.name) return false
        // A String and a different CharSequence type holding the same characters are unequal here,
        // since String.equals only matches another String.
        if (secondaryText != other.secondaryText) return false
        if (rawValue != other.rawValue) return false
        if (value != other.value) return false
        if (groupPosition != other.groupPosition) return false
        if (type != other.type) return false
        if (rowColor != other.rowColor) return false
        if (labelRes != other.labelRes) return false
        if (positionStyle != other.positionStyle) return false
        if (isKeyPosition != other.isKeyPosition) return false

        return true
    }
}
