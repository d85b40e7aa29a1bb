/*
 * Estimate statuses with string codes; IN_WORK's code differs from its name.
 */
package ru.midavel.estimate

enum class EstimateStatus(val value: String) {
    DRAFT("draft"),
    ON_AGREEMENT("on_agreement"),
    IN_WORK("in_exploitations"),
    COMPLETED("completed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; null or any other string gives UNKNOWN, e.g. "in_work"
         * does, since IN_WORK's code is "in_exploitations".
         */
        fun fromValue(value: String?): EstimateStatus {
            return when (value) {
                DRAFT.value -> DRAFT
                IN_WORK.value -> IN_WORK
                COMPLETED.value -> COMPLETED
                ON_AGREEMENT.value -> ON_AGREEMENT
                else -> UNKNOWN
            }
        }
    }
}
