/*
 * Models a set of action buttons as one of three states: no buttons, an idle state, or content
 * stating which of four buttons to show. Only ButtonsContent carries data. It defines value
 * equality by hand, so two instances with the same four flags are equal and hash alike.
 */
package ru.midavel.domain.viewmodel.estimate.state

sealed class ButtonsState {

    object EmptyButtons : ButtonsState()

    object IdleButtons : ButtonsState()

    /**
     * Every flag defaults to false, so ButtonsContent() with no arguments shows none of the
     * buttons yet is still a different state from EmptyButtons.
     */
    class ButtonsContent(
        val showSaveInPdfBtn: Boolean = false,
        val showSendReportBtn: Boolean = false,
        val showSendForAgreementBtn: Boolean = false,
        val showResendForAgreementBtn: Boolean = false
    ) : ButtonsState() {
        /**
         * Compares all four flags. An object of any other type, including the EmptyButtons and
         * IdleButtons singletons, is never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ButtonsContent) return false

            if (showSaveInPdfBtn != other.showSaveInPdfBtn) return false
            if (showSendReportBtn != other.showSendReportBtn) return false
            if (showSendForAgreementBtn != other.showSendForAgreementBtn) return false
            if (showResendForAgreementBtn != other.showResendForAgreementBtn) return false

            return true
        }

        // Each flag contributes 1 or 0 to the hash
        override fun hashCode(): Int {
            // For flags true, false, true, false the result goes 1, then 31, then 962, then 29822.
            // Because flag position changes the result, swapping two flag values gives a different
            // hash.
            var result = if (showSaveInPdfBtn) 1 else 0
            result = 31 * result + (if (showSendReportBtn) 1 else 0)
            result = 31 * result + (if (showSendForAgreementBtn) 1 else 0)
            result = 31 * result + (if (showResendForAgreementBtn) 1 else 0)
            return result
        }

        override fun toString(): String {
            // The printed prefix is Content, not the class name ButtonsContent.
            return "Content(showSaveInPdfBtn=$showSaveInPdfBtn, " +
                    "showSendReportBtn=$showSendReportBtn, " +
                    "showSendForAgreementBtn=$showSendForAgreementBtn, " +
                    "showResendForAgreementBtn=$showResendForAgreementBtn)"
        }
    }
}
