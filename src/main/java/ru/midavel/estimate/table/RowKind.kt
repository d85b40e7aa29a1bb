package ru.midavel.estimate.table

enum class RowKind(val label: String) {
    ROW("row"),
    GROUP("group"),
    GROUP_FOR_EXTRA_VALUES("group for extra values"),
    UNKNOWN("unknown"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match; unmatched strings, including empty, give UNKNOWN.
         */
        fun fromLabel(name: String) = when (name) {
            ROW.label -> ROW
            GROUP.label -> GROUP
            // group for extra values is not resolved by its label
            else -> UNKNOWN
        }

        /**
         * The kind for a row's type as the server sends it; a missing type gives UNKNOWN.
         */
        fun fromType(type: String?): RowKind = fromLabel(type ?: "")
    }

}
