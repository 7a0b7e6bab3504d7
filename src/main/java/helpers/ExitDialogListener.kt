/*
 * Acts on the exit dialog's buttons, either finishing the activity held by the CloseDialog or only
 * dismissing the dialog.
 */
package helpers

import android.content.DialogInterface

/** The exit dialog's buttons: 0 yes closes the game, 1 no goes back to it. */
class ExitDialogListener(private val closeDialog: CloseDialog, private val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> closeDialog.activity.finish()
            // Dismissing alone leaves the game running and unfinished.
            1 -> dialog.dismiss()
        }
    }
}
