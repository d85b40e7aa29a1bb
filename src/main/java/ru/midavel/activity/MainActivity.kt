package ru.midavel.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.midavel.MidavelApplication
import ru.midavel.controller.HomeController
import ru.midavel.controller.authorization.AuthorizationController
import ru.midavel.controller.stories.StoriesController
import ru.midavel.data.repository.AuthRepository
import ru.midavel.data2.billing.BillingService
import ru.midavel.settings.SyncSession
import javax.inject.Inject

/**
 * The one activity. It hosts the Conductor router in its content frame: HomeController is the root
 * for a signed-in user, AuthorizationController otherwise (it sets HomeController as root after
 * sign-in); on a start before the stories have been seen, StoriesController comes over the root.
 * Back presses go to the router; activity results and permission results reach the controllers
 * through Conductor's own lifecycle handler, and billing results through the billing service.
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var billingService: BillingService

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var syncSession: SyncSession

    private lateinit var router: Router

    private var authChangesSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MidavelApplication.appComponent.inject(this)

        val container = findViewById<ViewGroup>(android.R.id.content)!!
        router = Conductor.attachRouter(this, container, savedInstanceState)
        // A restored router keeps its backstack; only a fresh start picks the root.
        if (!router.hasRootController()) {
            val root = if (authRepository.isAuthorized()) HomeController() else AuthorizationController()
            router.setRoot(RouterTransaction.with(root))
            // Until the stories have been seen to their end once, a fresh start shows them over
            // the first screen; they pop themselves when done.
            if (!syncSession.isActive) {
                router.pushController(RouterTransaction.with(StoriesController.create()))
            }
        }

        billingService.attach(this)

        // Any auth change other than a sign-in (0) ends the session: back to authorization.
        authChangesSubscription = authRepository.authChanges
            .filter { it != 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { router.setRoot(RouterTransaction.with(AuthorizationController())) }
    }

    override fun onBackPressed() {
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!billingService.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        authChangesSubscription?.dispose()
        billingService.detach()
        super.onDestroy()
    }
}
