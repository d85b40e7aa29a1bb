package ru.midavel.ui2

import androidx.annotation.StringRes
import ru.midavel.estimate.role.Role

/**
 * A shortcut to RoleLabels.getRolePluralRes, with the same role_unknown fallback.
 */
@StringRes
fun Role.stringResPlural(): Int = RoleLabels.getRolePluralRes(this)

/**
 * The plural role name as text, read from the application's resources.
 */
fun roleStringPlural(role: Role): String =
    ru.midavel.MidavelApplication.instance.getString(role.stringResPlural())
