/*
 * Holds one readable and writable integer version for implementers.
 */
package ru.midavel.settings

interface VersionStore {

    var version: Int
}
