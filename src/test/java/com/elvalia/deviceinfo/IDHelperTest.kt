/*
 * Checks IDHelper's two identifiers: the advertising ID, delivered asynchronously to an
 * AdvertisingIdCallback, and the ANDROID_ID. advertisingId hands the helper a
 * UnityAdvertisingIdCallback, then idles the main looper for up to two seconds until an ID
 * arrives. ShadowAdvertisingIdClient's static limitAdTracking and lookupThread outlive a test, so
 * a test that changes them puts them back.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.provider.Settings
import com.elvalia.standin.ShadowAdvertisingIdClient
import com.elvalia.standin.UnityAdvertisingIdCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class IDHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun advertisingId(helper: IDHelper) = UnityAdvertisingIdCallback().also {
        helper.getAdvertisingId(it)
        it.await()
    }

    @Test
    @Config(shadows = [ShadowAdvertisingIdClient::class])
    fun advertisingIdOnMainThread() {
        val callback = advertisingId(IDHelper(activity))
        // 36 characters is the length of a UUID's text form. The callback must run on the main
        // looper even though the lookup did not.
        assertEquals(36, callback.id!!.length)
        assertTrue(callback.onMainThread)
        // Had the lookup run on this test thread, the join would time out with the thread still
        // alive. A finished thread shows that the blocking call ran elsewhere and ended.
        ShadowAdvertisingIdClient.lookupThread!!.join(2000)
        assertFalse(ShadowAdvertisingIdClient.lookupThread!!.isAlive)
    }

    @Test
    @Config(shadows = [ShadowAdvertisingIdClient::class])
    fun emptyAdvertisingIdWhenTrackingIsLimited() {
        ShadowAdvertisingIdClient.limitAdTracking = true
        try {
            assertEquals("", advertisingId(IDHelper(activity)).id)
        } finally {
            ShadowAdvertisingIdClient.limitAdTracking = false
        }
    }

    @Test
    fun emptyAdvertisingIdWithoutPlayServices() {
        val callback = advertisingId(IDHelper(activity))
        assertEquals("", callback.id)
        assertTrue(callback.onMainThread)
    }

    @Test
    fun noAdvertisingIdWithoutActivity() {
        // With no Activity the callback is never called, so await gives up after two seconds and
        // id stays null.
        assertNull(advertisingId(IDHelper()).id)
    }

    @Test
    fun deviceIdIsAndroidId() {
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // The ANDROID_ID setting comes back unchanged, and an empty one as "".
        assertEquals("9774d56d682e549c", IDHelper(activity).getUniqueDeviceIdentifier())
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "")
        assertEquals("", IDHelper(activity).getUniqueDeviceIdentifier())
        assertEquals("", IDHelper().getUniqueDeviceIdentifier())
    }
}
