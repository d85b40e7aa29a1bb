package ru.midavel.data.model

/**
 * The marker of the estimate actions under the name the action sources use.
 */
typealias Item = ru.midavel.data.Marker
