/*
 * Holds an optional extra-works estimate row and a flag marking success.
 */
package ru.midavel.auth.parse

import ru.midavel.estimate.table4.EstimateTableRow

class ExtraWorksResult {
    var extraWorks: EstimateTableRow? = null
    var success = false
}
