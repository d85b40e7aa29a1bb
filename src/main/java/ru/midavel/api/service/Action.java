package ru.midavel.api.service;

/**
 * Marker type. It declares nothing to implement.
 */
public interface Action {
}
