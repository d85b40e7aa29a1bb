/*
 * Declares an interface without members; implementers have nothing to override.
 */
package ru.midavel.api.registration

interface RegistrationValidator
