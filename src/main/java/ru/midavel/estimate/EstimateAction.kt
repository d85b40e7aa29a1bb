/*
 * Closed set of five singleton estimate actions, matchable exhaustively with when.
 */
package ru.midavel.estimate

sealed class EstimateAction {
    object Open: EstimateAction()
    object Close: EstimateAction()
    object Delete: EstimateAction()
    object Cancel: EstimateAction()
    object Save: EstimateAction()
}
