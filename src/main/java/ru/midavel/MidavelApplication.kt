package ru.midavel

import android.util.TypedValue
import ru.midavel.base.BaseApplication
import ru.midavel.core.AppComponent
import ru.midavel.core.AppComponentBase
import ru.midavel.core.AppComponentImpl

/**
 * The application: holds the object graph and the instance for code that has no Context at hand.
 */
class MidavelApplication : BaseApplication() {

    override fun onCreate() {
        instance = this
        super.onCreate()
        appComponent = component
        controllerComponent = AppComponentImpl(component)
        // Arms the session reset: every later sign-out clears the stored session.
        appComponent.serviceControl.stop()
    }

    /**
     * Converts density-independent pixels to pixels for this device's screen.
     */
    fun dipToPix(dip: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)
    }

    companion object {

        @JvmStatic
        lateinit var instance: MidavelApplication
            private set

        @JvmStatic
        lateinit var appComponent: AppComponentBase
            private set

        /**
         * The component controllers and presenters inject from, over [appComponent].
         */
        @JvmStatic
        lateinit var controllerComponent: AppComponent
            private set

        @JvmStatic
        fun app(): MidavelApplication = instance
    }
}
