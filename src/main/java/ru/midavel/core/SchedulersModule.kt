/*
 * Supplies the SchedulersProvider, creating a new DefaultSchedulersProvider on every call.
 */
package ru.midavel.core

import ru.midavel.rx.schedulers.DefaultSchedulersProvider
import ru.midavel.rx.schedulers.SchedulersProvider

class SchedulersModule {

    fun provideSchedulersProvider(): SchedulersProvider {
        return DefaultSchedulersProvider();
    }

}
