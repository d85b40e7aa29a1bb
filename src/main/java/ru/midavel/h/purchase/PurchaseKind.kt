/*
 * Two-value tag separating purchase entries from work entries.
 */
package ru.midavel.h.purchase

enum class PurchaseKind {
    PURCHASE, WORK
}
