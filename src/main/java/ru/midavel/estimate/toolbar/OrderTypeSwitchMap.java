/*
 * Holds int arrays indexed by enum ordinal that turn OrderType and OrderStatus constants into
 * small, fixed case numbers. A switch can then branch on those numbers, so the branches stay
 * correct even if the enum constants are reordered. All three arrays are filled once, in the
 * static block, when the class is first used.
 */
package ru.midavel.estimate.toolbar;

import ru.midavel.data.model.order.OrderStatus;
import ru.midavel.data.model.order.OrderType;

// Ordinal-to-case tables for switches over OrderType and OrderStatus.
public final class OrderTypeSwitchMap {
    /**
     * Sized to the current enum, so any constant indexes within bounds; a constant not assigned
     * below reads 0, which matches no case number.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$order$OrderType = new int[OrderType.values().length];
    /**
     * A second table with the same four entries, allocated inside the static block instead of at
     * its declaration.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$order$OrderType$;
    public static final int[] $SwitchMap$ru$midavel$data$model$order$OrderStatus;

    static {
        // The case numbers come from the order of these assignments, not from declaration order;
        // for example, if WORK had ordinal 0, entry 0 would hold 3.
        $SwitchMap$ru$midavel$data$model$order$OrderType[OrderType.BUDGET.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$order$OrderType[OrderType.PURCHASE.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$order$OrderType[OrderType.WORK.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$order$OrderType[OrderType.CUSTOMER.ordinal()] = 4;
        $SwitchMap$ru$midavel$data$model$order$OrderType$ = new int[OrderType.values().length];
        $SwitchMap$ru$midavel$data$model$order$OrderType$[OrderType.BUDGET.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$order$OrderType$[OrderType.PURCHASE.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$order$OrderType$[OrderType.WORK.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$order$OrderType$[OrderType.CUSTOMER.ordinal()] = 4;
        // Only IN_WORK (1) and COMPLETED (2) are set, so every other status, such as DRAFT, reads
        // 0.
        $SwitchMap$ru$midavel$data$model$order$OrderStatus = new int[OrderStatus.values().length];
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.IN_WORK.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.COMPLETED.ordinal()] = 2;
    }
}
