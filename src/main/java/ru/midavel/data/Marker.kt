/*
 * Declares an empty interface, so implementing it adds only a type, no members.
 */
package ru.midavel.data

interface Marker
