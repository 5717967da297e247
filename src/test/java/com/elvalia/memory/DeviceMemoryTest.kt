/*
 * Checks DeviceMemory's three sources: the JVM heap through Runtime, device totals through the
 * shadow ActivityManager's MemoryInfo, and this process's memory through ShadowProcessMemoryInfo.
 * Process figures need Device.giveMissingValues, which sets the shadow pid to the real JVM pid so
 * that the PSS is read from that process's /proc file.
 */
package com.elvalia.memory

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.elvalia.standin.Device
import com.elvalia.standin.ShadowProcessMemoryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.management.ManagementFactory

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessMemoryInfo::class])
class DeviceMemoryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun heapMemory() {
        val memory = DeviceMemory(activity)
        assertEquals(Runtime.getRuntime().maxMemory(), memory.getMaxHeapMemory())
        val used = memory.getUsedHeapMemory()
        // Used heap must be positive and fit within the heap the JVM has currently committed.
        assertTrue(used > 0 && used <= Runtime.getRuntime().totalMemory())
    }

    @Test
    fun deviceMemory() {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Values beyond Int's range, such as 8,000,000,000, check that the helper keeps them as
        // Long.
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = 8_000_000_000
            availMem = 3_000_000_000
            threshold = 200_000_000
        })
        val memory = DeviceMemory(activity)
        assertEquals(8_000_000_000, memory.getMaxDeviceMemory())
        assertEquals(3_000_000_000, memory.getAvailableDeviceMemory())
        assertEquals(200_000_000, memory.getDeviceMemoryThreshold())
    }

    @Test
    fun processMemory() {
        Device.giveMissingValues(activity)
        val memory = DeviceMemory(activity)
        // PSS in kB is read from /proc/<pid>/smaps_rollup, so this test needs a Linux host.
        assertTrue(memory.getMemoryPSS() > 0)
        val os = ManagementFactory.getOperatingSystemMXBean() as com.sun.management.OperatingSystemMXBean
        // Committed virtual memory in bytes, divided by 1024 twice: for example, 4,294,967,296
        // bytes becomes 4096 MB. The helper's MB figure must fall within 64 MB of it.
        val vmSizeMb = os.committedVirtualMemorySize / 1024 / 1024
        assertTrue(Math.abs(memory.getMemoryUsage() - vmSizeMb) < 64)
    }

    @Test
    fun withoutActivity() {
        val memory = DeviceMemory()
        // Without an Activity, the three device figures are expected to add up to 0.
        assertEquals(0L, memory.getMaxDeviceMemory() + memory.getAvailableDeviceMemory() + memory.getDeviceMemoryThreshold())
        assertEquals(0, memory.getMemoryPSS())
    }
}
