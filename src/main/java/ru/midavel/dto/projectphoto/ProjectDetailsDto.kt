/*
 * Describes one project's detail payload as Gson maps it from JSON. It groups identity and photos,
 * people and estimates, location and permissions, and the financial figures with their currency.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.midavel.api.dto.Project
import ru.midavel.api.dto.Signature

/**
 * managers, forecast, plan, revenue, expenses and currency have no SerializedName, so they bind by
 * their Kotlin names under Gson's field-naming policy. Several keys are renamed: budget_savings
 * becomes budgetSaving, overall_cost becomes totalCost, and completion_sum fills completionPercent
 * as a Double, while money amounts use BigDecimal.
 */
data class ProjectDetailsDto(
    @SerializedName(value = "name")
    val name: String?,


    @SerializedName(value = "main_photo")
    val projectMainPhotoDto: ProjectMainPhotoDto?,
    val managers: List<PersonInfo>,


    @SerializedName(value = "estimates")
    val estimates: List<Project>?,


    @SerializedName(value = "step_by_step_photos")
    val photos: List<ProjectPhoto>?,

    @SerializedName(value = "address")
    val address: GeoLocation,

    @SerializedName(value = "restrictions")
    val restrictions: ProjectPermissions,

    @SerializedName(value = "has_unread_messages")
    val hasUnreadMessages: Boolean,

    @SerializedName(value = "profit_agreed")
    val profitAgreed: BigDecimal?,

    @SerializedName(value = "budget_savings")
    val budgetSaving: BigDecimal?,

    @SerializedName(value = "forecast_profit")
    val forecastProfit: BigDecimal?,

    @SerializedName(value = "forecast_profit_marginality")
    val forecastProfitMarginality: BigDecimal?,

    val forecast: ProfitSummary?,
    val plan: ProfitSummary?,

    val revenue: FinancialProgressDto?,
    val expenses: FinancialProgressDto?,

    @SerializedName(value = "overall_cost")
    val totalCost: BigDecimal?,

    @SerializedName(value = "completion_sum")
    val completionPercent: Double?,

    val currency: Signature
)
