/*
 * Contract for building TableSettings for a given estimate status.
 */
package ru.midavel.ui.provider;

import ru.midavel.estimate.EstimateStatus;

public interface ItemsProvider {
	TableSettings createItems(EstimateStatus status);
}
