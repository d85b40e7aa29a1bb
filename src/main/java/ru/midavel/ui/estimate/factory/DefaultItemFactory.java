/*
 * Estimate factory that returns a PurchaseStatisticAdapter built only from the parent controller;
 * the roles and status arguments are ignored.
 */
package ru.midavel.ui.estimate.factory;

import java.util.List;

import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.ui.estimate.widgets.PurchaseStatisticAdapter;

public class DefaultItemFactory implements EstimateFactory {
	@Override
	public EstimateBaseController create(com.bluelinelabs.conductor.Controller parentController,
										 List<? extends Role> roles,
										 EstimateStatus status) {
		return new PurchaseStatisticAdapter(parentController);
	}
}
