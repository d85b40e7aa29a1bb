/*
 * Turns one ProjectDetails into the ordered list of adapter items for the project details screen.
 * buildItems appends sections in a fixed order: payment buttons, managers, main photo with map or
 * add-address, cost progress, finance, estimates, then photos, with SpaceItem gaps between some of
 * them. Permissions from restrictions decide which buttons appear, whether the add-address row
 * appears and whether the photo subheader has an icon. The finance section is chosen by the
 * financial block type, and for managers the two progress bars are sized against each other
 * through calculateWidthLoweringRate.
 */
package ru.midavel.ui.project.details.item

import java.math.BigDecimal
import java.math.MathContext
import kotlin.math.abs
import ru.midavel.R
import ru.midavel.project.FinancialProgress
import ru.midavel.project.ProjectDetails
import ru.midavel.project.ProjectFinancialBlock
import ru.midavel.project.ProjectProgress
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.project.managers.ManagerItem
import ru.midavel.ui.project.details.item.ProjectFinancialProgressItem.FinancialProgressType

object ProjectDetailsItemBuilder {

    fun buildItems(projectDetails: ProjectDetails): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        // A leading gap is always added, so the result is never empty.
        items += SpaceItem()

        // The trailing gap after the buttons is only added when at least one button is shown.
        if (projectDetails.restrictions.canAddPayment() || projectDetails.restrictions.canCheckPayments()) {
            if (projectDetails.restrictions.canAddPayment()) {
                items += ProjectPaymentsButtonItem(
                    ProjectPaymentsButtonItem.ButtonType.ADD_PAYMENT
                )
            }
            if (projectDetails.restrictions.canCheckPayments()) {
                items += ProjectPaymentsButtonItem(
                    ProjectPaymentsButtonItem.ButtonType.CHECK_PAYMENTS
                )
            }
            items += SpaceItem()
        }

        val managers = projectDetails.managers

        // An empty managers list adds neither the row nor its gap.
        if (managers.isNotEmpty()) {
            items += ManagersListItem(
                managers.map {
                    ManagerItem(
                        info = it
                    )
                }
            )
            items += SpaceItem()
        }

        items += MainPhotoItem(
            projectMainPhoto = projectDetails.projectMainPhoto
        )

        // Coordinates where both latitude and longitude are zero count as no location, and a NaN
        // also fails the greater-than-zero test. So (0.0, 0.0) yields only the add-address row,
        // and only when editing is allowed, while (55.7, 0.0) yields the map and route rows.
        if (!(abs(projectDetails.address.coordinates.latitude) > 0)
            && !(abs(projectDetails.address.coordinates.longitude) > 0)
        ) {
            if (projectDetails.restrictions.canEditAddress()) {
                items += ProjectAddressAddItem(
                    address = projectDetails.address.text
                )
            }
        } else {
            val coordinate = projectDetails.address.coordinates
            items += ProjectMapItem(
                address = projectDetails.address.text,
                latitude = coordinate.latitude,
                longitude = coordinate.longitude,
                isEditable = projectDetails.restrictions.canEditAddress()
            )
            // The route row follows the map directly; the grid decoration stretches it across the
            // first two columns.
            items += ProjectMapRouteItem(
                latitude = coordinate.latitude,
                longitude = coordinate.longitude
            )
        }

        // Only cost progress adds a gap and a progress row; other progress kinds add nothing here.
        when (val progress = projectDetails.progress) {
            is ProjectProgress.CostProgress -> {
                items += SpaceItem()

                items += ProjectProgressItem(
                    totalCost = progress.totalCost,
                    progress = progress.percent,
                    currencySign = projectDetails.currencySign
                )
            }
            else -> {}
        }

        items += buildFinancialSection(projectDetails)

        // Each subheader gets a different subHeaderId: 1 for photos, 2 for estimates and 3 for
        // finance.
        items += ProjectSubHeaderItem(
            subHeaderId = 2L,
            textResId = R.string.project_details_estimates_subheader,
            iconResId = null
        )
        if (projectDetails.estimates.isNotEmpty()) {
            items += projectDetails.estimates.map {
                // A missing estimate name becomes an empty string.
                ProjectEstimateItem(
                    estimateId = it.id,
                    name = it.name.orEmpty(),
                    status = it.status,
                    sum = it.sum,
                    hasUnreadMessages = it.hasUnreadMessages,
                    currencySign = it.currencySign
                )
            }
        }
        // The add-estimate row follows the estimates even when there are none.
        items += EstimateAddItem

        // The photo subheader gets the ic_photo icon only when the user may add photos.
        items += ProjectSubHeaderItem(
            subHeaderId = 1L,
            textResId = R.string.project_details_photos_subheader,
            iconResId = if (projectDetails.restrictions.canAddPhoto()) {
                R.drawable.ic_photo
            } else null
        )
        // Photo rows go last; the grid decoration counts their columns from the first of them.
        items += projectDetails.photos.map {
            ProjectPhotoItem(
                photo = it
            )
        }

        return items
    }

    /**
     * Unavailable adds nothing. A customer gets the finance subheader and a single expenses bar
     * that is never shortened, and a manager gets the full set from buildFinancialItems.
     */
    private fun buildFinancialSection(projectDetails: ProjectDetails): List<AdapterItem> {
        return when (val financialProjectBlock = projectDetails.projectFinancialBlock) {
            is ProjectFinancialBlock.Unavailable -> emptyList()
            is ProjectFinancialBlock.ForCustomer -> buildProgressItems(
                financialProjectBlock.revenue,
                FinancialProgressType.EXPENSES_FOR_CUSTOMER,
                0f,
                projectDetails.currencySign
            )
            is ProjectFinancialBlock.ForManager -> buildFinancialItems(
                financialProjectBlock.profitAgreed,
                financialProjectBlock.budgetSaving,
                financialProjectBlock.forecastProfit,
                financialProjectBlock.forecastProfitMarginality,
                financialProjectBlock.planProfit,
                financialProjectBlock.planProfitMarginality,
                financialProjectBlock.revenue,
                financialProjectBlock.expenses,
                projectDetails.currencySign
            )
        }
    }

    /**
     * Produces the finance subheader, a revenue bar, an expenses bar, a gap and four indicator
     * rows; profitAgreed arrives here as currentProfit. Each bar's shortening rate is computed
     * with the other bar as reference, so at most one bar is shortened.
     */
    private fun buildFinancialItems(
        currentProfit: BigDecimal,
        budgetSaving: BigDecimal,
        forecastProfit: BigDecimal,
        forecastProfitMarginality: BigDecimal,
        planProfit: BigDecimal,
        planProfitMarginality: BigDecimal,
        revenue: FinancialProgress,
        expenses: FinancialProgress,
        currencySign: String
    ): MutableList<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        items += buildProgressItems(
            revenue,
            FinancialProgressType.REVENUE,
            calculateWidthLoweringRate(
                revenue,
                expenses
            ),
            currencySign
        )
        items += ProjectFinancialProgressItem(
            projectFinancialProgress = expenses,
            type = FinancialProgressType.EXPENSES,
            widthLoweringRate = calculateWidthLoweringRate(
                expenses,
                revenue
            ),
            currencySign = currencySign
        )

        items += SpaceItem()

        // Only the forecast and plan rows carry a marginality percentage; the first two pass null.
        items += ProjectFinancialIndicatorItem(
            type = ProjectFinancialIndicatorItem.FinancialIndicatorType.CURRENT_PROFIT,
            financialValue = currentProfit,
            percentage = null,
            currencySign = currencySign
        )
        items += ProjectFinancialIndicatorItem(
            type = ProjectFinancialIndicatorItem.FinancialIndicatorType.BUDGET_SAVING,
            financialValue = budgetSaving,
            percentage = null,
            currencySign = currencySign
        )
        items += ProjectFinancialIndicatorItem(
            type = ProjectFinancialIndicatorItem.FinancialIndicatorType.FORECAST_PROFIT,
            financialValue = forecastProfit,
            percentage = forecastProfitMarginality,
            currencySign = currencySign
        )
        items += ProjectFinancialIndicatorItem(
            type = ProjectFinancialIndicatorItem.FinancialIndicatorType.PLAN,
            financialValue = planProfit,
            percentage = planProfitMarginality,
            currencySign = currencySign
        )
        return items
    }

    /**
     * Called for the manager's revenue bar and for the customer's expenses bar; either way the
     * finance subheader comes before the bar.
     */
    private fun buildProgressItems(
        revenue: FinancialProgress,
        type: FinancialProgressType,
        widthLoweringRate: Float,
        currencySign: String
    ): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        items += ProjectSubHeaderItem(
            subHeaderId = 3L,
            textResId = R.string.project_details_finance_subheader,
            iconResId = null
        )
        items += ProjectFinancialProgressItem(
            projectFinancialProgress = revenue,
            type = type,
            widthLoweringRate = widthLoweringRate,
            currencySign = currencySign
        )
        return items
    }

    // How much the smaller bar is shortened relative to the larger one, capped at 0.4.
    private fun calculateWidthLoweringRate(
        from: FinancialProgress,
        to: FinancialProgress
    ): Float {
        // Absolute values are summed, so negative coming or current amounts still add to a bar's
        // size.
        val sumFrom = from.coming.abs() + from.current.abs()
        val sumTo = to.coming.abs() + to.current.abs()
        // A larger source or a zero sum on either side gives 0, which also keeps the division
        // below from getting a zero divisor.
        if (sumFrom > sumTo || sumTo.signum() == 0 || sumFrom.signum() == 0) {
            return 0f
        }
        // Example: revenue 80 against expenses 100 gives 1 - 0.8 = 0.2, while revenue 30 against
        // 100 gives 0.7, which is cut to 0.4.
        val widthLoweringRate = (1f - sumFrom.divide(sumTo, MathContext.DECIMAL32).toFloat())
        return if (widthLoweringRate < 0.4f) widthLoweringRate else 0.4f
    }
}
