/*
 * Turns app actions into named analytics events and user properties for a shared analytics client.
 * Several methods pick an event name from an enum value, turn a role list into a JSON array of
 * labels with rolesToJson, and pass both to logEvent. logEvent packs the properties into a
 * JSONObject before calling the client. When a value has no event name mapped, the method writes
 * only a Timber debug line and sends nothing. logAuth and logTariff go through sendProperty
 * instead, setting a user property rather than sending an event; the object keeps no state, so
 * calls need no particular order.
 */
package ru.midavel.util2

import org.json.JSONArray
import org.json.JSONObject
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.di.settings.SubscriptionPresenter
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.model.tariff.TariffType
import timber.log.Timber

object AnalyticsLogger {

    /**
     * Builds one JSONObject from all properties, and put replaces an earlier value under the same
     * name, so with two "Roles" properties only the last is sent. With no properties it writes a
     * Timber line and uses the client's name-only call; with properties the Timber line is
     * skipped.
     */
    @JvmStatic
    fun logEvent(eventName: String, vararg properties: EventProperty) {
        if (properties.isEmpty()) {
            Timber.d("analytics log event $eventName")
        }

        if (properties.isNotEmpty()) {
            val jsonObject = JSONObject()
            for (property in properties) {
                jsonObject.put(property.name, property.value)
            }

            com.analytics.client.AnalyticsClient.getInstance().logEvent(eventName, jsonObject)

        } else {
            com.analytics.client.AnalyticsClient.getInstance().logEvent(eventName)
        }
    }

    @JvmStatic
    fun logEstimateTourShown() {
        logEvent("Estimate Tour Shown")
    }

    @JvmStatic
    fun logTableDialogSave(dialogType: ItemCategory, roles: List<Role>) {
        val rolesJson = rolesToJson(roles)
        Timber.d("analytics log table dialog save $dialogType roles = $rolesJson")

        // Only the four purchase and work categories map to events; any other category stops after
        // the Timber line and sends nothing.
        val eventName = when (dialogType) {
            ItemCategory.PURCHASE_MAIN -> "Basic Material Purchase Input Amount"
            ItemCategory.PURCHASE_OVER_BUDGET -> "Overbudget Material Change Position"
            ItemCategory.WORK_MAIN -> "Basic Work Input Amount"
            ItemCategory.WORK_OVER_BUDGET -> "Overbudget Work Change Position"
            else -> null
        }

        if (eventName != null) {
            logEvent(eventName, EventProperty("Roles", rolesJson))
        }
    }

    @JvmStatic
    fun logTableDialogCreatePosition(tableType: EstimateTableType, roles: List<Role>) {
        val rolesJson = AnalyticsLogger.rolesToJson(roles)
        Timber.d("analytics log table dialog create position $tableType roles = $rolesJson")

        // Only the two over-budget table types send an event; other types stop after the Timber
        // line.
        val eventName = when (tableType) {
            EstimateTableType.PURCHASE_OVER_BUDGET -> "Overbudget Material Add Position"
            EstimateTableType.WORK_OVER_BUDGET -> "Overbudget Work Add Position"
            else -> null
        }

        if (eventName != null) {
            logEvent(eventName, EventProperty("Roles", rolesJson))
        }
    }

    @JvmStatic
    fun logAuth(authorized: Boolean) {
        Timber.d("analytics log auth $authorized")
        // Sent as a user property, not an event: the client receives {"Authorized": "Yes"} or
        // {"Authorized": "No"}.
        sendProperty(EventProperty("Authorized", if (authorized) "Yes" else "No"))
    }

    /**
     * The when has no else branch, so a new PurchaseMotivation value needs a label here before the
     * code compiles.
     */
    private fun motivationLabel(purchaseMotivation: InAppBillingController.PurchaseMotivation): String {
        return when (purchaseMotivation) {
            InAppBillingController.PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN -> "Profile"
            InAppBillingController.PurchaseMotivation.PDF_DOWNLOADING -> "PDF Export"
        }
    }

    fun logTariff(tariffType: TariffType) {
        sendProperty(EventProperty("Tariff", tariffType.label))
    }

    fun logReviewRequested() {
        logEvent("Review Requested")
    }

    @JvmStatic
    fun logTable(tableType: EstimateTableType, roles: List<Role>) {
        val rolesJson = rolesToJson(roles)
        Timber.d("analytics log table $tableType roles =  $rolesJson")
        // The event name is the table type's title itself, so changing a title changes the event
        // name sent.
        logEvent(tableType.title, EventProperty("Roles", rolesJson))
    }

    @JvmStatic
    fun logWidgetExpand(estimateType: EstimateSection, roles: List<Role>) {
        val rolesJson = rolesToJson(roles)
        Timber.d("analytics log widget expand $estimateType roles = $rolesJson")

        // Sections other than PURCHASE and WORK send nothing.
        val eventName = when (estimateType) {
            EstimateSection.PURCHASE -> "Estimate Purchase More Info Tap"
            EstimateSection.WORK -> "Estimate Work More Into Tap"
            else -> null
        }

        if (eventName != null) {
            logEvent(eventName, EventProperty("Roles", rolesJson))
        }
    }

    @JvmStatic
    fun logEventWithRoles(eventName: String, roles: List<Role>) {
        val rolesJson = rolesToJson(roles)
        Timber.d("analytics log event with roles $eventName roles = $rolesJson")
        logEvent(eventName, EventProperty("Roles", rolesJson))
    }

    @JvmStatic
    fun logTableDialogShown(dialogType: ItemCategory, roles: List<Role>) {
        Timber.d("analytics log table dialog shown $dialogType roles = $roles")
        val eventName = when (dialogType) {
            ItemCategory.PURCHASE_MAIN -> "Estimate Purchase Basic Materials Table Popup"
            ItemCategory.PURCHASE_OVER_BUDGET -> "Estimate Purchase Overbudget Materials Table Popup"
            ItemCategory.WORK_MAIN -> "Estimate Work Basic Work Table Popup"
            ItemCategory.WORK_OVER_BUDGET -> "Estimate Work Overbudget Work Table Popup"
            ItemCategory.BUDGET -> "Estimate Section Table Position View Popup"
            // Both customer categories share one event name.
            ItemCategory.CUSTOMER,
            ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> "Customer Section Table Position View Popup"
            else -> null
        }

        if (eventName != null) {
            // The roles are turned into JSON inside logEventWithRoles, which also writes a second
            // Timber line.
            logEventWithRoles(eventName, roles)
        }
    }

    @JvmStatic
    fun logNewChecksCount(count: Int, roles: List<Role>) {
        val rolesJson = rolesToJson(roles)
        Timber.d("analytics new checks count =  $count roles = $rolesJson")
        // Sends two properties in one object, "Roles" as a JSON array and "Count" kept as a
        // number.
        logEvent(
            "Basi\u0441 Material Purchase Add Batch",
            EventProperty("Roles", rolesJson),
            EventProperty("Count", count)
        )
    }

    fun logTariffsScreen(purchaseMotivation: InAppBillingController.PurchaseMotivation) {
        val from = motivationLabel(purchaseMotivation)
        logEvent("Profile Tariffs Screen", EventProperty("From", from))
    }

    fun logTariffPlusPurchased(
        purchaseMotivation: InAppBillingController.PurchaseMotivation,
        subscriptionType: SubscriptionPresenter.SubscriptionType
    ) {
        // No else branch, so each SubscriptionType value must have a label here.
        val type = when (subscriptionType) {
            SubscriptionPresenter.SubscriptionType.MONTH -> "Month"
            SubscriptionPresenter.SubscriptionType.YEAR -> "Year"
        }
        val from = motivationLabel(purchaseMotivation)
        logEvent(
            "Tariff Plus Purchased",
            EventProperty("From", from),
            EventProperty("Type", type)
        )
    }

    /**
     * Keeps list order and duplicates; an empty list gives an empty array, which is still sent as
     * the "Roles" value.
     */
    private fun rolesToJson(roles: List<Role>): JSONArray {
        val result = JSONArray()
        for (role in roles) {
            result.put(role.label)
        }
        return result
    }

    /**
     * Wraps one property in its own JSONObject, so each call sets a single user property.
     */
    private fun sendProperty(property: EventProperty) {
        val jsonObject = JSONObject()
        jsonObject.put(property.name, property.value)
        com.analytics.client.AnalyticsClient.getInstance().setUserProperties(jsonObject)
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        // The id, null included, is passed to the client unchanged.
        val metrica = com.analytics.client.AnalyticsClient.getInstance()
        metrica.setUserId(userId)
    }
}
