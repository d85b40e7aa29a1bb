package ru.midavel.dashboard.locale

import java.util.Locale

//is designed as object to get locale-specific symbol
object LocaleSymbol {
    // configures the usage of Russian locale
    private val russianLocale: Locale
        get() = Locale("ru", "RU")

    // returns "и" for the Russian language, "×" otherwise
    fun getSymbol(): String {
        // Compares only the language, read on every call, so any Russian region gives "и".
        val currentSystemLocale = Locale.getDefault()
        return if (currentSystemLocale.getISO3Language() ==
            russianLocale.getISO3Language()) "и" else "×"
    }
}
