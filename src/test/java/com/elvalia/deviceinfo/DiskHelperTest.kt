/*
 * Checks which partition DiskHelper measures. It uses the app's external files folder while
 * external storage is mounted and the data partition otherwise, and answers 0 without an Activity.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class DiskHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun freeBytesOfMountedExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The counts are total, free and available blocks. The expected 4096 × 1,000,000 =
        // 4,096,000,000 bytes uses the available count and exceeds Int's range, hence the Long
        // literal.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null)!!, 2_000_000, 1_500_000, 1_000_000)
        assertEquals(4096L * 1_000_000, DiskHelper(activity).getFreeDiskSpace())
    }

    @Test
    fun freeBytesOfDataPartitionWithoutExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250)
        // 250 available blocks × 4096 = 1,024,000 bytes; the 300 free blocks are not what counts.
        assertEquals(4096L * 250, DiskHelper(activity).getFreeDiskSpace())
        assertEquals(0L, DiskHelper().getFreeDiskSpace())
    }
}
