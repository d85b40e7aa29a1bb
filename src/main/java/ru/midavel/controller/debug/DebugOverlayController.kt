/*
 * Small overlay that shows a debug icon tinted by the current API environment. Tapping the icon
 * pushes the debug menu.
 */
package ru.midavel.controller.debug

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.format.ApiConfig.Environment as ApiConfig

class DebugOverlayController : BaseController() {

  lateinit var debugIcon: ImageView

  override fun onViewBound(view: View) {
    super.onViewBound(view); val controllerComponent = controllerComponent2
    // The environment is read from controllerComponent2 each time the view is bound.
    val recordStore = controllerComponent.getEnvironment()

    // Tint the debug icon according to the current API environment
    return when (recordStore) {
      // The when is the returned value and has no else, so it must cover every Environment case. A
      // new environment needs its own branch here. Production clears any tint, and each other
      // environment gets a fixed color.
      ApiConfig.PRODUCTION -> debugIcon.clearColorFilter()
      ApiConfig.STAGE -> debugIcon.setColorFilter(Color.RED)
      ApiConfig.THOR -> debugIcon.setColorFilter(Color.BLUE)
      ApiConfig.HULK -> debugIcon.setColorFilter(Color.GREEN)
      ApiConfig.FURY -> debugIcon.setColorFilter(Color.MAGENTA)
      ApiConfig.VENOM -> debugIcon.setColorFilter(Color.BLACK)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    val view = inflater.inflate(R.layout.controller_debug_overlay, container, false)
    return view
  }

  fun onDebugIconClick() {
    // Opens the debug menu on this controller's router.
    router.pushController(RouterTransaction.with(DebugController.create()))
  }

  companion object {

    fun create(): DebugOverlayController = DebugOverlayController()
  }
}
