package ru.midavel.data.model.block;

import ru.midavel.estimate.table.ItemCategory;

/**
 * The item category (a table dialog's type) under the name the switch tables use; the constants
 * are ItemCategory's own.
 */
public final class EstimateBlockType {
    public static final ItemCategory BUDGET = ItemCategory.BUDGET;
    public static final ItemCategory PURCHASE_MAIN = ItemCategory.PURCHASE_MAIN;
    public static final ItemCategory PURCHASE_OVER_BUDGET = ItemCategory.PURCHASE_OVER_BUDGET;
    public static final ItemCategory WORK_MAIN = ItemCategory.WORK_MAIN;
    public static final ItemCategory WORK_OVER_BUDGET = ItemCategory.WORK_OVER_BUDGET;
    public static final ItemCategory CUSTOMER = ItemCategory.CUSTOMER;
    public static final ItemCategory CUSTOMER_IN_WORK_OR_COMPLETED_STATUS = ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS;

    private EstimateBlockType() {
    }

    public static ItemCategory[] values() {
        return ItemCategory.values();
    }
}
