/*
 * View contract that shows card details from a tariff view model or a card from a user, and
 * enables or disables cards.
 */
package ru.midavel.presenter.profile

import ru.midavel.controller.base.BaseView
import ru.midavel.data.User
import ru.midavel.domain.viewmodel.tariff.TariffViewModel

interface CardsView : BaseView {
	fun showCardDetails(card: TariffViewModel)
	fun showCard(card: User)

	fun setCardsEnabled(enabled: Boolean)
}
