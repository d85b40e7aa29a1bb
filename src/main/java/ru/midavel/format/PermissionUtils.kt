package ru.midavel.format

import ru.midavel.presenter.estimate.EstimateTag
import ru.midavel.presenter.estimate.EstimateTypes
import ru.midavel.estimate.role.Role

/**
 * Whether any of these [Role]s has [permission].
 */
fun List<Role>.hasPermission(permission: EstimateTag): Boolean =
    EstimateTypes.anyAllows(permission, this)
