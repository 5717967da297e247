// Gives Robolectric's device the values that every real phone has and Robolectric lacks, through
// Robolectric's own API: a process id, an ANDROID_ID, external storage with an OBB folder, free disk
// blocks and a signing certificate. The example and the tests share it.
package com.elvalia.standin

import android.app.Activity
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Environment
import android.provider.Settings
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowStatFs
import kotlin.random.Random

object Device {
    fun giveMissingValues(activity: Activity) {
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(Random.nextLong()))
        ShadowEnvironment.addExternalDir("external")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val disk = activity.getExternalFilesDir(null)!!
        ShadowStatFs.registerStats(disk, (disk.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (disk.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (disk.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
        sign(activity, Random.nextBytes(32))
    }

    /** Signs this app with the given certificates, as the APK's signing block would. */
    fun sign(activity: Activity, vararg certificates: ByteArray) {
        val signingInfo = SigningInfo()
        shadowOf(signingInfo).setSignatures(certificates.map { Signature(it) }.toTypedArray())
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo = signingInfo
    }
}
