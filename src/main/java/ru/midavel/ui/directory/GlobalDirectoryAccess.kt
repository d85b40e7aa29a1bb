package ru.midavel.ui.directory

import ru.midavel.format.Optional2

sealed class GlobalDirectoryAccess {

    object NoAccess : GlobalDirectoryAccess()

    class Access(
        val canUseGlobalDirectories: Optional2<Boolean>,
        val message: Optional2<String>
    ) : GlobalDirectoryAccess() {

        companion object {

            /**
             * A default Access with both fields empty, which is still distinct from NoAccess.
             */
            fun createDefault(): Access = Access(
                Optional2.empty(), Optional2.empty()
            )
        }
    }
}
