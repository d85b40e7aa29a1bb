/*
 * Abstracts a single question: whether the device currently has a usable network connection.
 */
package ru.midavel.api.connectivity

interface ConnectivityChecker {

    val isOnline: Boolean
}
