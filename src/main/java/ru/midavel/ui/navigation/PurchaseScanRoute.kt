/*
 * Entry for scanning a purchase code: setHandler pushes a QR scanner controller with the dialog
 * transition.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.qrcode.QrCodeScannerController
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind

class PurchaseScanRoute : ActionSource {

    override val kind: EntryKind get() = EntryKind.PURCHASE_SCAN

    override fun setHandler(router: Router) {
        // The scanner receives this route's kind name, PURCHASE_SCAN, and the fixed id -1, where
        // WorkScanRoute passes its stored work id.
        val transaction = RouterTransaction.with(
            QrCodeScannerController.newInstance(kind.name, -1)
        )
        transaction.dialogTransition()
        router.pushController(transaction)
    }
}
