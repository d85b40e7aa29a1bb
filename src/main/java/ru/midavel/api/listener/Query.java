/*
 * Empty marker interface in the listener package; implementers take on no methods.
 */
package ru.midavel.api.listener;

public interface Query {
}
