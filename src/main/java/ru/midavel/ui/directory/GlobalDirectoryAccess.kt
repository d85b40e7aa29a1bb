/*
 * Models the directory scope in use: Project carries no data, while Global carries an optional
 * permission flag and an optional message.
 */
package ru.midavel.ui.directory

import ru.midavel.format.Optional2

sealed class GlobalDirectoryAccess {

    object Project : GlobalDirectoryAccess()

    class Global(
        val canUseGlobalDirectories: Optional2<Boolean>,
        val message: Optional2<String>
    ) : GlobalDirectoryAccess() {

        companion object {

            /**
             * Builds a new Global with both fields empty.
             */
            fun empty(): Global = Global(
                Optional2.empty(), Optional2.empty()
            )
        }
    }
}
