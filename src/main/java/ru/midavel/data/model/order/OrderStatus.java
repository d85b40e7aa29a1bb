package ru.midavel.data.model.order;

import ru.midavel.estimate.EstimateStatus;

/**
 * The estimate status under the name the switch tables use; the constants are EstimateStatus's own.
 */
public final class OrderStatus {
    public static final EstimateStatus DRAFT = EstimateStatus.DRAFT;
    public static final EstimateStatus ON_AGREEMENT = EstimateStatus.ON_AGREEMENT;
    public static final EstimateStatus IN_WORK = EstimateStatus.IN_WORK;
    public static final EstimateStatus COMPLETED = EstimateStatus.COMPLETED;

    private OrderStatus() {
    }

    public static EstimateStatus[] values() {
        return EstimateStatus.values();
    }
}
