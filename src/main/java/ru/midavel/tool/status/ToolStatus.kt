/*
 * Binds each tool status to its string, color and drawable resources, so the UI can take title,
 * tint and icon from a single value. lookup turns an integer code into a status and returns null
 * for unknown codes.
 */
package ru.midavel.tool.status

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.midavel.R

/** Статус инструмента */
enum class ToolStatus(
    @StringRes val titleRes: Int,
    @ColorRes val colorRes: Int,
    @DrawableRes val iconRes: Int
) {

    IN_WORK(
        R.string.tool_status_in_work,
        R.color.tool_in_work_status,
        R.drawable.ic_tool_in_work
    ),

    FREE(
        R.string.tool_status_free,
        R.color.tool_free_status,
        R.drawable.ic_tool_free
    ),

    BROKEN(
        R.string.tool_status_broken,
        R.color.tool_broken_status,
        R.drawable.ic_tool_broken
    ),

    DECOMMISSIONED(
        R.string.tool_status_decommissioned,
        R.color.tool_decommissioned_status,
        R.drawable.ic_tool_decommissioned
    );

    companion object {

        /**
         * Codes 0 to 3 map to the constants in declaration order; any other value, for example 4
         * or -1, gives null, so callers must handle a missing status.
         */
        fun lookup(code: Int): ToolStatus? {
            return when (code) {
                0 -> IN_WORK
                1 -> FREE
                2 -> BROKEN
                3 -> DECOMMISSIONED
                else -> null
            }
        }
    }
}
