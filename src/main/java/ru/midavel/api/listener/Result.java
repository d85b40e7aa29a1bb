package ru.midavel.api.listener;

/**
 * Marker type that any class can implement freely.
 */
public interface Result {
    // No methods
}
