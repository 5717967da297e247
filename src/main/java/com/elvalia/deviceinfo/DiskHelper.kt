/*
 * Reports free bytes on one storage volume chosen by mount state: the app's own external files
 * directory from Android 10 on, the shared external storage root on older versions, and the data
 * directory when external storage is not mounted.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Build
import android.os.Environment
import android.os.StatFs

class DiskHelper(var activity: Activity? = null) {
    /**
     * Obtiene el espacio libre de disco en bytes
     *
     * Devuelve 0 si es que no hay activity
     */
    fun getFreeDiskSpace(): Long {
        activity?.let { activity ->
            var fs: StatFs
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // external storage available
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val externalStorageVolumeFile = activity.getExternalFilesDir(null)
                    fs = StatFs(externalStorageVolumeFile?.absolutePath)
                }
                else
                    fs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            } else {
                // internal storage available
                fs = StatFs(Environment.getDataDirectory().absolutePath)
            }

            val blockSize = fs.blockSizeLong
            val availableBlocks = fs.availableBlocksLong
            // Block size times available blocks, both Long, e.g. 4096 × 1,000,000 = 4,096,000,000
            // bytes, a value too large for Int.
            return blockSize * availableBlocks
        }

        return 0L
    }
}
