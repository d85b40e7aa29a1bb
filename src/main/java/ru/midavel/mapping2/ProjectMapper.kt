/*
 * Builds ProjectDetails from the project details DTO by combining the shared main-photo, estimate
 * and photo mappers with local helpers for managers, address, permissions and finances. The
 * finance and progress sections are optional, and each is built inside runCatching. A missing
 * required value turns that section into Unavailable or NoProgress instead of failing the whole
 * mapping. toRestrictions is public and is also used when mapping drafts.
 */
package ru.midavel.mapping2

import kotlin.math.roundToInt
import ru.midavel.dto.projectphoto.FinancialProgressDto
import ru.midavel.dto.projectphoto.GeoLocation
import ru.midavel.dto.projectphoto.PersonInfo
import ru.midavel.dto.projectphoto.ProjectDetailsDto
import ru.midavel.dto.projectphoto.ProjectPermissions
import ru.midavel.dto.projectphoto.ProjectPhoto as ProjectPhotoDto
import ru.midavel.project.FinancialProgress
import ru.midavel.project.MapLabel
import ru.midavel.project.Manager
import ru.midavel.project.ProjectDetails
import ru.midavel.project.ProjectFinancialBlock
import ru.midavel.project.ProjectPhoto
import ru.midavel.project.ProjectProgress
import ru.midavel.project.ProjectLocation

object ProjectMapper {

    fun toDomain(projectDto: ProjectDetailsDto): ProjectDetails = ProjectDetails(
        name = projectDto.name ?: "",
        projectMainPhoto = toMainPhoto(projectDto.projectMainPhotoDto),
        managers = toManagers(projectDto.managers),
        estimates = projectDto.estimates?.projectsFromDto() ?: emptyList(),
        photos = toPhotos(projectDto.photos),
        address = toAddress(projectDto.address),
        restrictions = toRestrictions(projectDto.restrictions),
        hasUnreadMessages = projectDto.hasUnreadMessages,
        projectFinancialBlock = runCatching { buildFinance(projectDto) }.getOrElse {
            ProjectFinancialBlock.Unavailable
        },
        progress = runCatching {
            // Both totalCost and completionPercent must be present. The percent is rounded to the
            // nearest whole number, with ties going up: 42.5 becomes 43 and 42.4 becomes 42.
            ProjectProgress.CostProgress(
                totalCost = requireNotNull(projectDto.totalCost),
                percent = requireNotNull(projectDto.completionPercent).toDouble().roundToInt(),
            )
        }.getOrElse {
            ProjectProgress.NoProgress
        },
        currencySign = projectDto.currency.sign,
    )


    /**
     * Each flag defaults to false when the permissions object or that flag is missing, so a null
     * input grants nothing. The source names differ from the target names; for example,
     * canViewExpenses is read from canCheckPayments.
     */
    fun toRestrictions(permissions: ProjectPermissions?) =
        ProjectLocation(
            canViewProjectFinanceInfo = permissions?.canViewProjectFinanceInfo ?: false,
            canViewCustomerFinanceInfo = permissions?.canViewCustomerProjectFinanceInfo ?: false,
            canUploadStepPhotos = permissions?.canUploadStepByStepPhoto ?: false,
            canEditProjectInfo = permissions?.canEditProjectInfo ?: false,
            canAddPayment = permissions?.canAddPayment ?: false,
            canViewExpenses = permissions?.canCheckPayments ?: false,
        )

    /**
     * Photos that PhotoMapper rejects are dropped, and a null list gives an empty list.
     */
    private fun toPhotos(list: List<ProjectPhotoDto>?): List<ProjectPhoto> =
        list?.mapNotNull { PhotoMapper.toDomain(it) } ?: emptyList()

    // The customer view of the finances takes precedence over the manager view.
    private fun buildFinance(projectDto: ProjectDetailsDto) = when {
        projectDto.restrictions.canViewCustomerProjectFinanceInfo -> {
            val revenue = requireNotNull(projectDto.revenue)
            ProjectFinancialBlock.ForCustomer(
                revenue = revenue.toAmounts(),
            )
        }

        // Every manager figure is required. One missing value, including a null forecast or plan,
        // makes requireNotNull throw, and the caller then substitutes Unavailable.
        projectDto.restrictions.canViewProjectFinanceInfo -> ProjectFinancialBlock.ForManager(
            profitAgreed = requireNotNull(projectDto.profitAgreed),
            budgetSaving = requireNotNull(projectDto.budgetSaving),
            forecastProfit = requireNotNull(projectDto.forecast?.profit),
            forecastProfitMarginality = requireNotNull(projectDto.forecast?.profitMarginality),
            planProfit = requireNotNull(projectDto.plan?.profit),
            planProfitMarginality = requireNotNull(projectDto.plan?.profitMarginality),
            revenue = requireNotNull(projectDto.revenue).toAmounts(),
            expenses = requireNotNull(projectDto.expenses).toAmounts()
        )

        else -> {
            ProjectFinancialBlock.Unavailable
        }
    }

    private fun FinancialProgressDto.toAmounts() = FinancialProgress(
        current = this.current,
        coming = this.coming,
    )

    /**
     * The address and its coordinates are non-nullable here, so no defaults are applied and the
     * values are copied straight into MapLabel.
     */
    private fun toAddress(address: GeoLocation) = MapLabel(
        address.text,
        MapLabel.GeoCoordinates(
            address.coordinates.latitude,
            address.coordinates.longitude
        )
    )

    /**
     * Other manager fields are copied as they are, while phone numbers are normalised. For
     * example, " 12-34 5 " becomes "12345", and a number made only of spaces and dashes becomes
     * null.
     */
    private fun toManagers(list: List<PersonInfo>): List<Manager> {
        return list.map { manager ->
            Manager(
                id = manager.id,
                fio = manager.fio,
                avatarUrl = manager.image,
                phoneNumber = manager.phoneNumber?.normalizePhone()
            )
        }
    }

    // Drops spaces, hyphens and en dashes; an empty result becomes null.
    private fun String.normalizePhone(): String? = this.trim()
        .replace(" ", "")
        .replace("-", "")
        .replace("–", "")
        .ifEmpty { null }
}
