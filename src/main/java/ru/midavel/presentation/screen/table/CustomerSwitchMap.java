/*
 * Declares an empty final class with no members of any kind.
 */
package ru.midavel.presentation.screen.table;

public final class CustomerSwitchMap {

}
