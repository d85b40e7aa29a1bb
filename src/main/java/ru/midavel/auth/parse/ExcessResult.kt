/*
 * Holds an optional excess estimate row and a flag marking success.
 */
package ru.midavel.auth.parse

import ru.midavel.estimate.table4.EstimateTableRow

class ExcessResult {
    var excess: EstimateTableRow? = null
    var success = false
}
