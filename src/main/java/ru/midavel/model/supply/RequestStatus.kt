/*
 * Lists request statuses, each with a fixed integer code from 1 to 6.
 */
package ru.midavel.model.supply

enum class RequestStatus (val code: Int) {
    IN_ORDER(1),
    WAITING_FOR_INVOICE(2),
    INVOICE_RECEIVED(3),
    WAITING_FOR_DELIVERY(4),
    DELIVERED(5),
    REJECTED(6);

    companion object {
        /**
         * Scans all values in turn and returns null for any unknown code, so fromCode(0) or
         * fromCode(7) gives null.
         */
        fun fromCode(value: Int): RequestStatus? {
            for (status in values()) {
                if (status.code == value) return status
            }
            return null
        }
    }
}
