package ru.midavel.util

import ru.midavel.estimate.role.Role
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.EventProperty

/** Sends the named analytics event through [AnalyticsLogger]. */
fun logEvent(eventName: String, vararg properties: EventProperty) =
    AnalyticsLogger.logEvent(eventName, *properties)

/** Sends the named analytics event with the user's roles through [AnalyticsLogger]. */
fun logEventWithRoles(eventName: String, roles: List<Role>) =
    AnalyticsLogger.logEventWithRoles(eventName, roles)
