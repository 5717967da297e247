/*
 * Checks that MessageBox turns button presses into UnitySendMessage calls to NativeReceiver's
 * MessageBoxClick, with the message "<id>:OK" or "<id>:CANCEL". An id of -1 sends nothing. Empty
 * or null text, or a missing Activity, shows no dialog at all.
 */
package com.elvalia.interaction

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class MessageBoxTest {
    private val box = MessageBox(Robolectric.buildActivity(Activity::class.java).setup().get())

    /** Presses a button of the dialog on screen and answers what the UnityPlayer stand-in printed. */
    private fun press(button: Int): List<String> {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Autoflush makes each println reach the buffer before it is read. The real stdout is put
        // back in finally, even if the click throws.
        System.setOut(PrintStream(out, true))
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.setOut(console)
        }
        // Filtering drops any other output printed during the click, keeping only the
        // UnitySendMessage lines.
        return out.toString().lines().filter { it.startsWith("UnitySendMessage") }
    }

    @Test
    fun okIsSentToUnity() {
        box.showMessageBox("Title", "Message", 7)
        assertEquals(listOf("UnitySendMessage NativeReceiver MessageBoxClick 7:OK"), press(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun bothButtonsAreSentToUnity() {
        box.showMessageBoxWithButtons("Title", "Message", "Yes", "No", 7)
        // A fresh dialog is shown for each press, so each answer comes from its own dialog.
        // Positive gives OK and negative gives CANCEL, both with id 7.
        assertEquals(listOf("UnitySendMessage NativeReceiver MessageBoxClick 7:OK"), press(DialogInterface.BUTTON_POSITIVE))
        box.showMessageBoxWithButtons("Title", "Message", "Yes", "No", 7)
        assertEquals(listOf("UnitySendMessage NativeReceiver MessageBoxClick 7:CANCEL"), press(DialogInterface.BUTTON_NEGATIVE))
    }

    @Test
    fun nothingIsSentForIdMinusOne() {
        box.showMessageBox("Title", "Message", -1)
        // The button still works, but with id -1 no message is sent, so the captured list is
        // empty.
        assertEquals(listOf<String>(), press(DialogInterface.BUTTON_POSITIVE))
        box.showMessageBoxWithButtons("Title", "Message", "Yes", "No", -1)
        assertEquals(listOf<String>(), press(DialogInterface.BUTTON_NEGATIVE))
    }

    @Test
    fun noDialogWithEmptyTextOrWithoutActivity() {
        box.showMessageBox("", "Message", 7)
        box.showMessageBox("Title", null, 7)
        box.showMessageBoxWithButtons("Title", "Message", "", "No", 7)
        box.showMessageBoxWithButtons("Title", "Message", "Yes", null, 7)
        MessageBox().showMessageBox("Title", "Message", 7)
        MessageBox().showMessageBoxWithButtons("Title", "Message", "Yes", "No", 7)
        // null means none of the six calls above showed a dialog: empty title, null message, empty
        // or null button text, or no Activity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
