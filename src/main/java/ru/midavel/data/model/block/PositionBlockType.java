package ru.midavel.data.model.block;

import ru.midavel.estimate.table.EstimateTableType;

/**
 * The estimate table type under the name the switch tables use; the constants are
 * EstimateTableType's own.
 */
public final class PositionBlockType {
    public static final EstimateTableType PURCHASE_MAIN = EstimateTableType.PURCHASE_MAIN;
    public static final EstimateTableType PURCHASE_OVER_BUDGET = EstimateTableType.PURCHASE_OVER_BUDGET;
    public static final EstimateTableType WORK_MAIN = EstimateTableType.WORK_MAIN;
    public static final EstimateTableType WORK_OVER_BUDGET = EstimateTableType.WORK_OVER_BUDGET;

    private PositionBlockType() {
    }

    public static EstimateTableType[] values() {
        return EstimateTableType.values();
    }
}
