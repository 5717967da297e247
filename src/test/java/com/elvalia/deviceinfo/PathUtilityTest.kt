/*
 * Checks PathUtility's two folders: a Documents folder directly under external storage, which the
 * helper creates, and this app's OBB folder. Each answers "" when the folder cannot be made or
 * there is no Activity.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Environment
import com.elvalia.standin.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PathUtilityTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun documentsFolderIsCreated() {
        val documents = File(Environment.getExternalStorageDirectory(), "Documents")
        assertEquals(documents.absolutePath, PathUtility(activity).getDocumentsDirectory())
        assertTrue(documents.isDirectory)
    }

    @Test
    fun documentsFolderIsEmptyWhenItCannotBeMade() {
        // On a Linux host a new directory cannot be made under /proc, so creating Documents fails
        // and the helper answers "".
        ShadowEnvironment.setExternalStorageDirectory(File("/proc/no-such-storage").toPath())
        assertEquals("", PathUtility(activity).getDocumentsDirectory())
    }

    @Test
    fun expansionFilesFolder() {
        // Device gives the shadow its external storage, so obbDir resolves to a path ending in
        // Android/obb/ and the package name.
        Device.giveMissingValues(activity)
        assertEquals(activity.obbDir.absolutePath, PathUtility(activity).getExpansionFilePath())
        assertTrue(PathUtility(activity).getExpansionFilePath().endsWith("/Android/obb/" + activity.packageName))
        assertEquals("", PathUtility().getExpansionFilePath())
    }
}
