/*
 * Checks that CpuHelper joins the system-on-chip manufacturer and model with one space, and
 * answers "Unknown" when the SDK level is below Android 12.
 */
package com.elvalia.deviceinfo

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CpuHelperTest {
    @Test
    fun socMakerAndModel() {
        ShadowBuild.setSystemOnChipManufacturer("Qualcomm")
        ShadowBuild.setSystemOnChipModel("SM8550")
        assertEquals("Qualcomm SM8550", CpuHelper().getCpuName())
    }

    @Test
    fun unknownBeforeAndroid12() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to R (API 30) by reflection, one level below Android 12. It is
        // restored in finally so the value does not outlive this test, even when the assertion
        // fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            assertEquals("Unknown", CpuHelper().getCpuName())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
