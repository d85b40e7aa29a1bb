package ru.midavel.data

/**
 * The mandatory flag of an update under the name the banner reads.
 */
val UpdateInfo.isForced: Boolean
    get() = forced
