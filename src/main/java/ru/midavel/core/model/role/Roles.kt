package ru.midavel.core.model.role

import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles

/** The manager role, the shared instance every estimate's roles hold. */
val ManagerRole: Role get() = Roles.MANAGER
