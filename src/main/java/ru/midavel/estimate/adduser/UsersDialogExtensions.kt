package ru.midavel.estimate.adduser

import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.order.users.DialogMessageView

/** The role as analytics reports it: its label, as AnalyticsLogger sends roles. */
internal val Role.analyticsName: String
    get() = label

/** The name a user is shown under (User.getDisplayName). */
internal val User.displayName: String
    get() = getDisplayName()

/** Opens the item of a role that may have been cleared meanwhile; without a role nothing opens. */
internal fun DialogMessageView.openDialogItem(item: Role?, section: EstimateSection) {
    if (item != null) openDialogItem(item, section)
}
