/*
 * Callback interface with one method, onRefresh, which takes no arguments and returns nothing.
 */
package ru.midavel.repository.sync

interface RefreshListener {
    fun onRefresh()
}
