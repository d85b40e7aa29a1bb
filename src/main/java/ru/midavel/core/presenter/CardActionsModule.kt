/*
 * Supplies four DialogNavigator implementations, each built with no arguments. The module
 * therefore has no dependencies and returns a fresh navigator on every call, and the method a
 * caller picks alone decides which navigator class it receives.
 */
package ru.midavel.core.presenter

import ru.midavel.ui.table.dialog.BudgetEstimateGroupDialogNavigator
import ru.midavel.ui.table.dialog.BudgetEstimateTableDialogNavigator
import ru.midavel.ui.table.dialog.DialogNavigator
import ru.midavel.ui.table.dialog.PurchaseMainTableDialogNavigator
import ru.midavel.ui.table.dialog.WorkMainTableDialogNavigator

class CardActionsModule {

    fun provideEmptyCardAction(): DialogNavigator {
        return BudgetEstimateGroupDialogNavigator();
    }

    fun provideDetailsCardAction(): DialogNavigator {
        return BudgetEstimateTableDialogNavigator();
    }

    fun provideSummaryCardAction(): DialogNavigator {
        return PurchaseMainTableDialogNavigator();
    }

    fun provideFooterCardAction(): DialogNavigator {
        return WorkMainTableDialogNavigator();
    }
}
