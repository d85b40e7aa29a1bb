/*
 * A cell value with an optional id, nested rows of child values, and text that reads as empty
 * rather than null.
 */
package ru.midavel.d.e.p.estimate

import ru.midavel.format.TextUtils

class EstimateValue(
    var id: String?,
    extra: String?,
    private var rawValue: String?,
    var values: List<List<EstimateChildValue>> = emptyList()) {

    /** The value as text, the same as getValue(). */
    val text: String get() = getValue()

    /**
     * Returns an empty string whenever TextUtils.isEmpty finds rawValue empty, and rawValue itself
     * otherwise.
     */
    fun getValue(): String {
        return if (TextUtils.isEmpty(rawValue)) "" else rawValue!!
    }

    fun setValue(value: String) {
        rawValue = value
    }

    fun setNullableValue(value: String?) {
        rawValue = value
    }
}
