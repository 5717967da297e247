/*
 * Reports memory figures for this process and the device. Heap values come from the Java Runtime,
 * and device totals, available memory and the low-memory threshold come from
 * ActivityManager.MemoryInfo. PSS comes from ActivityManager's per-process query, and virtual size
 * from parsing /proc/<pid>/status. While the activity is null, every activity-based method returns
 * 0, so a 0 may mean either no activity or a real value.
 */
package com.elvalia.memory

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.IOException
import java.io.RandomAccessFile

class DeviceMemory(var activity: Activity? = null) {

    fun getMaxHeapMemory() = Runtime.getRuntime().maxMemory()
    /**
     * Used heap is the memory the runtime has reserved minus the free part of it, in bytes.
     */
    fun getUsedHeapMemory() = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()

    fun getMaxDeviceMemory(): Long {
        activity?.let {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }
        return 0
    }

    fun getAvailableDeviceMemory(): Long {
        activity?.let {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.availMem
        }
        return 0
    }

    fun getDeviceMemoryThreshold(): Long {
        activity?.let {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.threshold
        }
        return 0
    }

    fun getMemoryPSS(): Int {
        activity?.let {
            val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processMemoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            // Only one pid is queried, so index 0 is this process; totalPss is in kilobytes.
            return processMemoryInfo[0].totalPss
        }
        return 0
    }

    @Throws(IOException::class)
    fun getMemoryUsage(): Int {
        val fileReader = RandomAccessFile("/proc/" + Process.myPid() + "/status", "r")
        var vmSizeKB = 0L
        var line: String?

        while (fileReader.readLine().also { line = it } != null) {
            if (line!!.startsWith("VmSize:")) {
                // A line such as "VmSize:   123456 kB" splits into ["VmSize:", "123456", "kB"], so
                // tokens[1] is the size in kB.
                val tokens = line!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                vmSizeKB = tokens[1].toLong()
                break
            }
        }
        fileReader.close()
        // Integer division gives megabytes, so 123456 kB becomes 120; if no VmSize line is found,
        // the result is 0.
        return (vmSizeKB / 1024).toInt()
    }

}
