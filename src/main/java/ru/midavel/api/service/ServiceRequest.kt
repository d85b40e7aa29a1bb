package ru.midavel.api.service

/**
 * Selects an entry by its index.
 */
interface ServiceRequest {
    fun selectIndex(index: Int)
}
