/*
 * Maps a nullable header item to a TimeStamp of its id, or null.
 */
package ru.midavel.mapping2

import ru.midavel.dashboard.HeaderItem
import ru.midavel.dashboard.model.TimeStamp

fun HeaderItem?.toCompanyRef() = this?.id?.let { TimeStamp(it) }
