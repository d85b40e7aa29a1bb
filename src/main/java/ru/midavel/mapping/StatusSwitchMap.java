/*
 * Declares an empty final class with no members.
 */
package ru.midavel.mapping;

public final class StatusSwitchMap {
}
