/*
 * Entry for scanning a work code: opens the QR scanner as a dialog and hands it the kind name
 * WORK_SCAN along with the stored work id.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.qrcode.QrCodeScannerController
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind

class WorkScanRoute : ActionSource {

    /**
     * Stays -1 until setWorkId runs. It is read at push time, so setWorkId must be called before
     * setHandler.
     */
    private var workId: Long = -1

    fun setWorkId(id: Long) {
        workId = id
    }

    override val kind: EntryKind get() = EntryKind.WORK_SCAN

    override fun setHandler(router: Router) {
        val transaction = RouterTransaction.with(
            QrCodeScannerController.newInstance(kind.name, workId)
        )
        transaction.dialogTransition()
        router.pushController(transaction)
    }

}
