/*
 * Shows each '.' as ',' on screen while the stored text keeps the dot.
 */
package ru.midavel.ui.helpers.text

import android.text.method.ReplacementTransformationMethod

class CommaDecimalTransformation : ReplacementTransformationMethod() {
    override fun getOriginal() = charArrayOf('.')

    override fun getReplacement() = charArrayOf(',')
}
