package ru.midavel.data.model.order;

import ru.midavel.estimate.EstimateSection;

/**
 * The estimate section under the name the switch tables use; the constants are EstimateSection's own.
 */
public final class OrderType {
    public static final EstimateSection BUDGET = EstimateSection.BUDGET;
    public static final EstimateSection PURCHASE = EstimateSection.PURCHASE;
    public static final EstimateSection WORK = EstimateSection.WORK;
    public static final EstimateSection CUSTOMER = EstimateSection.CUSTOMER;

    private OrderType() {
    }

    public static EstimateSection[] values() {
        return EstimateSection.values();
    }
}
