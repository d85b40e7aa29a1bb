/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package ru.midavel.controller.equipment

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
