/*
 * Declares an empty interface that adds no methods to implementers.
 */
package ru.midavel.api.service

interface ServiceListener
