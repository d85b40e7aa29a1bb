/*
 * Lists the quick actions that can be offered, each bound to a title string, an icon drawable and
 * a color resource. Entries carry only resource IDs, so callers resolve them against a Context.
 * The declaration order fixes each entry's ordinal and the order of values().
 */
package ru.midavel.ui.fastaction

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.midavel.R

/**
 * The resource annotations let lint check that each argument is an ID of the matching resource
 * type.
 */
enum class FastAction(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @ColorRes val colorRes: Int
) {
    ADD_WORK(
        titleRes = R.string.fast_action_add_work,
        iconRes = R.drawable.ic_stats,
        colorRes = R.color.fast_action_add_work
    ),
    CREATE_ESTIMATE(
        titleRes = R.string.fast_action_create_estimate,
        iconRes = R.drawable.ic_edit_with_paper,
        colorRes = R.color.fast_action_create_estimate
    ),
    ADD_RECEIPT(
        titleRes = R.string.fast_action_add_receipt,
        iconRes = R.drawable.ic_scan_qr_code,
        colorRes = R.color.fast_action_add_receipt
    ),
    CREATE_SUPPLY_REQUEST(
        titleRes = R.string.fast_action_create_supply_request,
        iconRes = R.drawable.ic_fab_supply_request,
        colorRes = R.color.fast_action_create_supply_request
    ),
    ADD_PAYMENT(
        titleRes = R.string.fast_action_add_payment,
        iconRes = R.drawable.ic_money,
        colorRes = R.color.fast_action_add_payment
    ),
    ADD_IMAGE(
        titleRes = R.string.fast_action_add_image,
        iconRes = R.drawable.ic_add_with_border,
        colorRes = R.color.fast_action_add_image
    )
}
