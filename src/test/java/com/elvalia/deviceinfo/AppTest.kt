/*
 * Checks App's package lookup and its settings shortcut on a Robolectric Activity. Installed
 * packages are found through the shadow PackageManager. Null, empty or unknown names and a missing
 * Activity all give false, and showAppSettings starts an Intent that the test reads back.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun installedPackage() {
        // A PackageInfo carrying only a package name is enough for the lookup to report it
        // installed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other" })
        assertTrue(App(activity).isAppInstalled("com.example.other"))
        assertFalse(App(activity).isAppInstalled("com.example.missing"))
    }

    @Test
    fun noPackageNameOrActivity() {
        assertFalse(App(activity).isAppInstalled(null))
        assertFalse(App(activity).isAppInstalled(""))
        // Even the app's own package reads as not installed when no Activity is given.
        assertFalse(App().isAppInstalled(activity.packageName))
    }

    @Test
    fun settingsShowThisAppsDetails() {
        App(activity).showAppSettings()
        // nextStartedActivity hands back the Intent recorded by startActivity; the expected data
        // is a package: URI built from this app's own name.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.parse("package:" + activity.packageName), intent.data)
    }
}
