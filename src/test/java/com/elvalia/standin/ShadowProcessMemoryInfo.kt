// Stand-in for the device's per-process memory accounting: Robolectric's ActivityManager answers
// getProcessMemoryInfo with null. This shadow answers one Debug.MemoryInfo a pid, its PSS (kB) read from
// Linux's /proc/<pid>/smaps_rollup, and all zero for a pid that has no such file.
package com.elvalia.standin

import android.app.ActivityManager
import android.os.Debug
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import java.io.File

@Implements(ActivityManager::class)
class ShadowProcessMemoryInfo : ShadowActivityManager() {
    @Implementation
    fun getProcessMemoryInfo(pids: IntArray) = Array(pids.size) { i ->
        Debug.MemoryInfo().apply {
            val rollup = File("/proc/${pids[i]}/smaps_rollup")
            if (rollup.exists()) {
                otherPss = rollup.readLines().first { it.startsWith("Pss:") }.split(Regex("\\s+"))[1].toInt()
            }
        }
    }
}
