/*
 * Holds the three states of a tariff load: loading, an error, or content wrapping one Tariff. Only
 * ContentViewModel carries data.
 */
package ru.midavel.domain.viewmodel.tariff

import ru.midavel.model.tariff.Tariff

sealed class TariffViewModel {

    object LoadingViewModel : TariffViewModel()

    /**
     * Equality and hash delegate to the wrapped Tariff, so two contents with equal tariffs compare
     * equal. The toString prints Content, not the class name.
     */
    class ContentViewModel(val tariff : Tariff) : TariffViewModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentViewModel) return false

            if (tariff != other.tariff) return false

            return true
        }

        override fun hashCode(): Int {
            return tariff.hashCode()
        }

        override fun toString(): String {
            return "Content(tariff=$tariff)"
        }
    }

    object ErrorViewModel : TariffViewModel()
}
