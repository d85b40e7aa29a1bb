/*
 * Maps four OrderStatus constants to case numbers 1 to 4, filled once when the class is loaded.
 */
package ru.midavel.estimate3;

import ru.midavel.data.model.order.OrderStatus;

// Ordinal-to-case table for switches over OrderStatus.
public final class CatalogStatusSwitchMap {
    /**
     * Indexed by ordinal; ON_AGREEMENT's slot holds 3, and any status not listed below keeps 0 and
     * matches no case.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$order$OrderStatus = new int[OrderStatus.values().length];

    static {
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.DRAFT.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.IN_WORK.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.ON_AGREEMENT.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.COMPLETED.ordinal()] = 4;
    }
}
