/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package ru.midavel.estimate2;

public final class CustomerSwitchMap {

}
