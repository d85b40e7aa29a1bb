/*
 * Unchecked Error with a message, thrown when token refresh cannot go on.
 */
package ru.midavel.api.error;

public class AuthError extends Error {
    public AuthError(String message) {
        super(message);
    }
}
