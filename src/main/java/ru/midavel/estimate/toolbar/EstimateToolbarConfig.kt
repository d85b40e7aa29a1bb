/*
 * Describes how an estimate toolbar is set up for one section: its widget factory, optional tab
 * factory, table type, status and pixel heights. Instances come from create, which reads
 * dimensions from Android resources, picks a widget factory by section (or a default one when an
 * error is passed) and then builds a section-specific config. Sections without a branch fall back
 * to one shared empty config. Configs don't change once built, and totalHeight and isLoading are
 * derived from constructor values.
 */
package ru.midavel.estimate.toolbar

import android.content.Context
import ru.midavel.R
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.ui.estimate.factory.ChatItemFactory
import ru.midavel.ui.estimate.factory.DefaultEstimateFactory
import ru.midavel.ui.estimate.factory.DefaultItemFactory
import ru.midavel.ui.estimate.factory.EstimateFactory
import ru.midavel.ui.estimate.factory.PaidForWorkEstimateFactory
import ru.midavel.ui.estimate.factory.RoleEstimateFactory
import ru.midavel.ui.estimate.tabs.factory.DefaultViewFactory
import ru.midavel.ui.estimate.tabs.factory.TabsAdapterFactory
import ru.midavel.ui.estimate.tabs.factory.WorkTabsAdapterFactory
import timber.log.Timber

/** Конфигурация сметы */
class EstimateToolbarConfig(
    /** Тип сметы */
    val type: EstimateSection,
    /** Высота конфигурируемых виджетов  */
    val widgetsHeight: Int = 0,
    /** Высота области для отображения точек */
    private val dotsHeight: Int = 0,
    val widget: EstimateFactory? = null,
    val extra: TabsAdapterFactory? = null,
    val tableType: EstimateTableType = EstimateTableType.UNKNOWN,
    val estimateStatus: EstimateStatus = EstimateStatus.UNKNOWN,
    roles: List<Role> = emptyList(),
    private val loading: Boolean = false
) {

    /**
     * Есть ли дополнительные элементы для отображения
     * @return boolean
     */
    fun hasExtra(): Boolean {
        return extra != null
    }

    /**
     * Получить всю высоту
     * @return int
     */
    val totalHeight: Int
        get() = widgetsHeight + dotsHeight

    val isLoading: Boolean
        get() = loading

    companion object {

        /**
         * Shared instance with section UNKNOWN, zero heights, no widget and no extra; both the
         * empty getter and create's fallback return this same object.
         */
        private val EMPTY = EstimateToolbarConfig(EstimateSection.UNKNOWN)

        val empty: EstimateToolbarConfig
            get() = EMPTY

        fun create(
            context: Context?,
            type: EstimateSection,
            estimateStatus: EstimateStatus = EstimateStatus.UNKNOWN,
            roles: List<Role> = emptyList(),
            loading: Boolean = false,
            e: Throwable? = null
        ): EstimateToolbarConfig {
            // Resources are needed for every pixel height, so a null context fails with
            // IllegalStateException instead of falling back to the empty config.
            if (context == null) {
                throw IllegalStateException("context == null")
            }

            // Every section uses the same dots height; totalHeight adds it to the section's widget
            // height, so a 120 px widget area with 24 px dots gives 144.
            val dotsHeight = context.resources.getDimensionPixelSize(R.dimen.estimate_dots_height)
            // Any non-null error replaces the section-specific factory with DefaultEstimateFactory
            // for all sections; without an error, sections outside these four get null.
            val widget: EstimateFactory? = if(e != null) DefaultEstimateFactory() else when (type) {
                EstimateSection.BUDGET -> ChatItemFactory()

                EstimateSection.PURCHASE -> DefaultItemFactory()

                EstimateSection.WORK -> PaidForWorkEstimateFactory()

                EstimateSection.CUSTOMER -> RoleEstimateFactory()
                else -> null
            }
            // Only PURCHASE (DefaultViewFactory) and WORK (WorkTabsAdapterFactory) get a tab
            // factory, so hasExtra is true only for them; only BUDGET and CUSTOMER set a table
            // type, the rest keep UNKNOWN.
            return when (type) {
                EstimateSection.BUDGET -> {
                    // Only this branch passes the loading flag, so isLoading can be true only for
                    // BUDGET configs; the other branches keep the default false.
                    EstimateToolbarConfig(
                        EstimateSection.BUDGET,
                        context.resources.getDimensionPixelSize(R.dimen.estimate_budget_widgets_height),
                        dotsHeight,
                        widget,
                        tableType = EstimateTableType.BUDGET,
                        estimateStatus = estimateStatus,
                        roles = roles,
                        loading = loading
                    )
                }

                EstimateSection.PURCHASE -> {

                    EstimateToolbarConfig(
                        EstimateSection.PURCHASE,
                        context.resources.getDimensionPixelSize(R.dimen.estimate_purchase_widgets_height),
                        dotsHeight,
                        widget,
                        DefaultViewFactory(),
                        estimateStatus = estimateStatus,
                        roles = roles
                    )
                }
                EstimateSection.WORK -> {
                    EstimateToolbarConfig(
                        EstimateSection.WORK,
                        context.resources.getDimensionPixelSize(R.dimen.estimate_work_widgets_height),
                        dotsHeight,
                        widget,
                        WorkTabsAdapterFactory(),
                        estimateStatus = estimateStatus,
                        roles = roles
                    )
                }
                EstimateSection.CUSTOMER -> {
                    // The table type depends on the estimate status here, unlike the fixed BUDGET
                    // table type.
                    EstimateToolbarConfig(
                        EstimateSection.CUSTOMER,
                        context.resources.getDimensionPixelSize(R.dimen.estimate_customer_widgets_height),
                        dotsHeight,
                        widget,
                        tableType = toTableType(estimateStatus),
                        estimateStatus = estimateStatus,
                        roles = roles
                    )
                }
                else -> {
                    // An unmatched section is logged and answered with the shared empty config,
                    // not an exception; the widget chosen above is dropped in this case.
                    Timber.e("not found config for type %s", type)
                    empty
                }
            }

        }

        /**
         * IN_WORK and COMPLETED both map to CUSTOMER_IN_WORK_OR_COMPLETED_STATUS; any other
         * status, for example UNKNOWN, maps to CUSTOMER.
         */
        private fun toTableType(estimateStatus: EstimateStatus): EstimateTableType {
            return when(estimateStatus){
                EstimateStatus.IN_WORK,
                EstimateStatus.COMPLETED -> EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS
                else -> EstimateTableType.CUSTOMER
            }
        }
    }
}
