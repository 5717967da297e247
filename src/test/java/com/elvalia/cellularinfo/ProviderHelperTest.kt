/*
 * Checks that ProviderHelper passes the shadow TelephonyManager's network operator name through
 * unchanged.
 */
package com.elvalia.cellularinfo

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderHelperTest {
    @Test
    fun operatorName() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("Red Uno")
        assertEquals("Red Uno", ProviderHelper(activity).getCellularProviderName())
        // Without an Activity the provider name is "", not null.
        assertEquals("", ProviderHelper().getCellularProviderName())
    }
}
