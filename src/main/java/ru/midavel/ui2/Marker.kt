/*
 * Declares an empty interface that types can implement as a tag.
 */
package ru.midavel.ui2

interface Marker
