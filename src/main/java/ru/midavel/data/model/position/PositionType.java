package ru.midavel.data.model.position;

import ru.midavel.estimate.EstimateSection;

/**
 * The estimate section under the name the switch tables use; the constants are EstimateSection's own.
 */
public final class PositionType {
    public static final EstimateSection PURCHASE = EstimateSection.PURCHASE;
    public static final EstimateSection WORK = EstimateSection.WORK;

    private PositionType() {
    }

    public static EstimateSection[] values() {
        return EstimateSection.values();
    }
}
