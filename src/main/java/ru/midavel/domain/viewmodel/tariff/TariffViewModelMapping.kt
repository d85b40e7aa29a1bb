package ru.midavel.domain.viewmodel.tariff

import io.reactivex.Observable
import ru.midavel.model.tariff.Tariff

// Emits Loading first, then Content per tariff; any error becomes Error
fun Observable<Tariff>.mapToViewModel() = (this
        .map<TariffViewModel>(TariffViewModel::ContentViewModel)
        .startWith(TariffViewModel.LoadingViewModel)
        .onErrorReturn { TariffViewModel.ErrorViewModel })
