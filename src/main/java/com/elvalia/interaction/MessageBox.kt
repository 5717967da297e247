/*
 * Shows modal Android alert dialogs on the stored activity and reports the tapped button back to
 * Unity. Unless messageId is -1, each button's handler sends "<messageId>:OK" or
 * "<messageId>:CANCEL" to the MessageBoxClick method of the NativeReceiver object, so the Unity
 * side can match the reply to its request.
 */
package com.elvalia.interaction

import android.app.Activity
import android.app.AlertDialog
import com.unity3d.player.UnityPlayer

class MessageBox(var activity: Activity? = null) {

    fun showMessageBox(title: String?, message: String?, messageId: Int) {
        activity?.let {
            // Because let is inline, this return exits the whole method; a null activity skips
            // everything without logging.
            if (title.isNullOrEmpty() || message.isNullOrEmpty()) {
                println("MessageBox: title or message is null or empty")
                return
            }

            val builder = AlertDialog.Builder(it)
            builder.setTitle(title)
            builder.setMessage(message)
            // Being non-cancelable, the dialog ignores back presses and outside touches, so it
            // closes only through a button.
            builder.setCancelable(false)
                .setPositiveButton("Ok") { dialog, _ ->
                    if (messageId != -1) UnityPlayer.UnitySendMessage("NativeReceiver", "MessageBoxClick", "$messageId:OK")
                    dialog.cancel()
                }
            builder.show()
        }
    }

    fun showMessageBoxWithButtons(title: String?, message: String?, okButton: String?, cancelButton: String?, messageId: Int) {
        activity?.let {
            if (title.isNullOrEmpty() || message.isNullOrEmpty() || okButton.isNullOrEmpty() || cancelButton.isNullOrEmpty()) {
                println("MessageBox: one or more of the parameters is null or empty")
                return
            }

            val builder = AlertDialog.Builder(it)
            builder.setTitle(title)
            builder.setMessage(message)
            // Both buttons report the same id: id 7 sends "7:OK" or "7:CANCEL", while -1 sends
            // nothing.
            builder.setCancelable(false)
                .setPositiveButton(okButton) { dialog, _ ->
                    if (messageId != -1) UnityPlayer.UnitySendMessage("NativeReceiver", "MessageBoxClick", "$messageId:OK")
                    dialog.cancel()
                }
                .setNegativeButton(cancelButton) { dialog, _ ->
                    if (messageId != -1) UnityPlayer.UnitySendMessage("NativeReceiver", "MessageBoxClick", "$messageId:CANCEL")
                    dialog.cancel()
                }
            builder.show()
        }
    }
}
