package ru.midavel.base

import android.app.Application
import ru.midavel.core.AppComponentBase
import ru.midavel.core.AppModule
import ru.midavel.core.DaggerAppComponent

/**
 * Builds the application's object graph when the process starts. The graph is built once and lives
 * as long as the process.
 */
abstract class BaseApplication : Application() {

    lateinit var component: AppComponentBase
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
        component.inject(this)
    }
}
