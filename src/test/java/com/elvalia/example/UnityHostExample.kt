/*
 * Runs every helper once on one Robolectric Activity and prints numbered results, as a host would
 * call them. Both shadows are installed so that the advertising ID and process memory give real
 * values. Device.giveMissingValues must run before any helper is built, since later answers read
 * the pid, ANDROID_ID, storage, disk blocks and signing certificate it sets. Steps that act rather
 * than answer are followed by reading their effect: the started settings Intent, the awaited
 * advertising ID, and each dialog button pressed so its message prints.
 */
package com.elvalia.example

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import com.elvalia.cellularinfo.NetworkHelper
import com.elvalia.cellularinfo.ProviderHelper
import com.elvalia.deviceinfo.App
import com.elvalia.deviceinfo.CpuHelper
import com.elvalia.deviceinfo.DiskHelper
import com.elvalia.deviceinfo.IDHelper
import com.elvalia.deviceinfo.NotificationHelper
import com.elvalia.deviceinfo.PathUtility
import com.elvalia.interaction.MessageBox
import com.elvalia.memory.DeviceMemory
import com.elvalia.security.CertificateHelper
import com.elvalia.standin.Device
import com.elvalia.standin.ShadowAdvertisingIdClient
import com.elvalia.standin.ShadowProcessMemoryInfo
import com.elvalia.standin.UnityAdvertisingIdCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Does Unity's part: creates each helper with the current Activity, as Unity's C# code does, calls every
 * job once and prints its result. Run it with `mvn -B test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAdvertisingIdClient::class, ShadowProcessMemoryInfo::class])
class UnityHostExample {
    @Test
    fun callEveryJob() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Device.giveMissingValues(activity)

        val network = NetworkHelper(activity)
        println("1 network country: " + network.getCellularNetworkCountryCode())
        println("2 link bandwidth: down " + network.getLinkDownstreamBandwidthKbps() + " kbps, up " + network.getLinkUpstreamBandwidthKbps() + " kbps")
        println("3 provider name: " + ProviderHelper(activity).getCellularProviderName())
        val app = App(activity)
        // This is the app's own package, so the expected answer is true.
        println("4 app installed: " + app.isAppInstalled(activity.packageName))
        app.showAppSettings()
        // showAppSettings records an Intent rather than opening a screen; reading it here lets its
        // action and package URI be printed.
        val settings = shadowOf(activity).nextStartedActivity
        println("5 app settings: " + settings.action + " " + settings.data)
        println("6 CPU name: " + CpuHelper(activity).getCpuName())
        println("7 free disk: " + DiskHelper(activity).getFreeDiskSpace())
        val ids = IDHelper(activity)
        val callback = UnityAdvertisingIdCallback()
        // The ID arrives on the main looper, so await must idle it; reading callback.id before
        // await would give null.
        ids.getAdvertisingId(callback)
        println("8 advertising ID: " + callback.await())
        println("9 device ID: " + ids.getUniqueDeviceIdentifier())
        println("10 push disabled: " + NotificationHelper(activity).isPushDisabledBySystemWideSettings())
        val paths = PathUtility(activity)
        println("11 documents folder: " + paths.getDocumentsDirectory())
        println("12 expansion files folder: " + paths.getExpansionFilePath())
        val box = MessageBox(activity)
        println("13 message box, Ok pressed:")
        // With id 1, pressing the positive button makes UnityPlayer print "UnitySendMessage
        // NativeReceiver MessageBoxClick 1:OK". The negative press below prints the same with
        // "2:CANCEL".
        box.showMessageBox("Hello", "From Unity", 1)
        press(DialogInterface.BUTTON_POSITIVE)
        println("14 two-button message box, No pressed:")
        box.showMessageBoxWithButtons("Save?", "Keep your progress", "Yes", "No", 2)
        press(DialogInterface.BUTTON_NEGATIVE)
        val memory = DeviceMemory(activity)
        println("15 heap memory: max " + memory.getMaxHeapMemory() + ", used " + memory.getUsedHeapMemory())
        println("16 device memory: max " + memory.getMaxDeviceMemory() + ", available " + memory.getAvailableDeviceMemory() + ", threshold " + memory.getDeviceMemoryThreshold())
        println("17 process PSS: " + memory.getMemoryPSS() + " kB")
        println("18 process memory size: " + memory.getMemoryUsage() + " MB")
        // Gives one uppercase hex hash per signing certificate. Device signed the app with one
        // random certificate, so one hash prints.
        println("19 signing certificates: " + CertificateHelper(activity).getCertificateSignaturesSHA().joinToString())
    }

    /**
     * Clicks a button on the latest dialog, then idles the main looper so any work the click
     * posted runs before the next step.
     */
    private fun press(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
