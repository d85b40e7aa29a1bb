/*
 * Maps DRAFT to case 1 and ON_AGREEMENT to case 2 by ordinal; every other OrderStatus stays 0 and
 * matches neither case.
 */
package ru.midavel.h.table;

import ru.midavel.data.model.order.OrderStatus;

// Ordinal-to-case table for switches over OrderStatus.
public final class DraftStatusSwitchMap {
    public static final int[] $SwitchMap$ru$midavel$data$model$order$OrderStatus = new int[OrderStatus.values().length];

    static {
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.DRAFT.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$order$OrderStatus[OrderStatus.ON_AGREEMENT.ordinal()] = 2;
    }
}
