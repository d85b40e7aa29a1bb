/*
 * Maps string codes to resource kinds.
 */
package ru.midavel.estimate

enum class ResourceKind(
    val code: String
) {
    LABOR("labor"), MATERIAL("material"), MACHINERY("machinery"), SHIPPING("shipping"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Matches code exactly and case-sensitively; anything else, such as "Labor", yields
         * UNKNOWN.
         */
        fun fromValue(name: String): ResourceKind {
            ResourceKind.values().forEach {
                if (it.code == name) return it
            }
            return ResourceKind.UNKNOWN
        }
    }
}
