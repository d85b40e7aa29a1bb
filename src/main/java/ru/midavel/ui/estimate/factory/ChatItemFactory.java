/*
 * Estimate factory that builds an EstimateSummaryAdapter from the parent controller, the roles and
 * the status, returned as an EstimateBaseController.
 */
package ru.midavel.ui.estimate.factory;

import java.util.List;

import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.ui.estimate.widgets.EstimateSummaryAdapter;

public class ChatItemFactory implements EstimateFactory {
	@Override
	public EstimateBaseController create(com.bluelinelabs.conductor.Controller parentController,
										 List<? extends Role> roles,
										 EstimateStatus status) {
		return new EstimateSummaryAdapter(parentController, roles, status);
	}
}
