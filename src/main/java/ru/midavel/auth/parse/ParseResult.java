/*
 * Mutable holder pairing a success flag with an EstimateTableRow position.
 */
package ru.midavel.auth.parse;

import ru.midavel.estimate.table4.EstimateTableRow;

public class ParseResult {

    public boolean success;

    public EstimateTableRow position;
}
