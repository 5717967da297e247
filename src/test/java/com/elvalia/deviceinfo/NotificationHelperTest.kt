/*
 * Checks that NotificationHelper reports push as disabled only when the shadow NotificationManager
 * says notifications are off for the whole app, and that it answers false without an Activity.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    @Test
    fun disabledOnlyWhenOffForTheWholeApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The test expects the shadow to start with notifications enabled, so the first answer is
        // false.
        assertFalse(NotificationHelper(activity).isPushDisabledBySystemWideSettings())
        notifications.setNotificationsEnabled(false)
        assertTrue(NotificationHelper(activity).isPushDisabledBySystemWideSettings())
        assertFalse(NotificationHelper().isPushDisabledBySystemWideSettings())
    }
}
