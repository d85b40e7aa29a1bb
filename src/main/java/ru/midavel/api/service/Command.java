package ru.midavel.api.service;

/**
 * Marker type with no methods of its own.
 */
public interface Command {
}
