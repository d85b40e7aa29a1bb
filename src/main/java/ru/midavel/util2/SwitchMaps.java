/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, so a switch
 * can branch on an int instead of on the enum. Each table is sized by its enum's constant count
 * and filled once when the class loads. Constants left unassigned read 0, which matches no case.
 */
package ru.midavel.util2;

import ru.midavel.controller.iab.InAppBillingController;
import ru.midavel.data.model.block.EstimateBlockType;
import ru.midavel.data.model.block.PositionBlockType;
import ru.midavel.data.model.position.PositionType;
import ru.midavel.domain.period.Period;

/**
 * Таблицы соответствия ordinal() для switch по перечислениям
 */
public final class SwitchMaps {
    /**
     * Created at declaration, so it already exists when the static block below fills its two
     * entries: PURCHASE reads 1 and WORK reads 2.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$position$PositionType = new int[PositionType.values().length];
    /**
     * Assigned only in the static block; being final, each of these fields must be set there
     * exactly once.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$block$EstimateBlockType;
    /**
     * A second, smaller table over the same enum that gives cases only to the four purchase and
     * work constants, so BUDGET and both CUSTOMER constants read 0 here while they read 5 to 7 in
     * the table above.
     */
    public static final int[] $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$;
    public static final int[] $SwitchMap$ru$midavel$data$model$block$PositionBlockType;
    public static final int[] $SwitchMap$ru$midavel$domain$period$Period$Unit;
    public static final int[] $SwitchMap$ru$midavel$controller$iab$InAppBillingController$LaunchSource;

    static {
        // Values must stay distinct and nonzero within a table, since 0 is what every unlisted
        // ordinal holds.
        $SwitchMap$ru$midavel$data$model$position$PositionType[PositionType.PURCHASE.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$position$PositionType[PositionType.WORK.ordinal()] = 2;
        // Indexing with a constant's ordinal always stays in range because the array length is
        // values().length.
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType = new int[EstimateBlockType.values().length];
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.PURCHASE_MAIN.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.PURCHASE_OVER_BUDGET.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.WORK_MAIN.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.WORK_OVER_BUDGET.ordinal()] = 4;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.BUDGET.ordinal()] = 5;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.CUSTOMER.ordinal()] = 6;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType[EstimateBlockType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS.ordinal()] = 7;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$ = new int[EstimateBlockType.values().length];
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$[EstimateBlockType.PURCHASE_MAIN.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$[EstimateBlockType.PURCHASE_OVER_BUDGET.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$[EstimateBlockType.WORK_MAIN.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$block$EstimateBlockType$[EstimateBlockType.WORK_OVER_BUDGET.ordinal()] = 4;
        // PositionBlockType gets the same 1 to 4 numbering as the second EstimateBlockType table,
        // for its own PURCHASE_MAIN through WORK_OVER_BUDGET constants.
        $SwitchMap$ru$midavel$data$model$block$PositionBlockType = new int[PositionBlockType.values().length];
        $SwitchMap$ru$midavel$data$model$block$PositionBlockType[PositionBlockType.PURCHASE_MAIN.ordinal()] = 1;
        $SwitchMap$ru$midavel$data$model$block$PositionBlockType[PositionBlockType.PURCHASE_OVER_BUDGET.ordinal()] = 2;
        $SwitchMap$ru$midavel$data$model$block$PositionBlockType[PositionBlockType.WORK_MAIN.ordinal()] = 3;
        $SwitchMap$ru$midavel$data$model$block$PositionBlockType[PositionBlockType.WORK_OVER_BUDGET.ordinal()] = 4;
        // Any Period.Unit other than MONTH and YEAR reads 0.
        $SwitchMap$ru$midavel$domain$period$Period$Unit = new int[Period.Unit.values().length];
        $SwitchMap$ru$midavel$domain$period$Period$Unit[Period.Unit.MONTH.ordinal()] = 1;
        $SwitchMap$ru$midavel$domain$period$Period$Unit[Period.Unit.YEAR.ordinal()] = 2;
        $SwitchMap$ru$midavel$controller$iab$InAppBillingController$LaunchSource = new int[InAppBillingController.LaunchSource.values().length];
        $SwitchMap$ru$midavel$controller$iab$InAppBillingController$LaunchSource[InAppBillingController.LaunchSource.OPENED_FROM_PROFILE_SCREEN.ordinal()] = 1;
        $SwitchMap$ru$midavel$controller$iab$InAppBillingController$LaunchSource[InAppBillingController.LaunchSource.PDF_DOWNLOADING.ordinal()] = 2;
    }
}
