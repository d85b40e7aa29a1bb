/*
 * Either the Unassigned singleton, or Assigned carrying an id.
 */
package ru.midavel.estimate

sealed class Representation {
    object Unassigned: Representation()
    class Assigned(val id: Long): Representation()
}
