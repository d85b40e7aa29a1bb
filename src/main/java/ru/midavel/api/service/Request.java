/*
 * Empty marker interface in the service package; it declares no methods.
 */
package ru.midavel.api.service;

public interface Request {
}
