/*
 * Empty marker interface in the registration package, declaring no methods to implement.
 */
package ru.midavel.api.registration;

public interface Event {
}
