/*
 * Checks NetworkHelper against Robolectric's shadow ConnectivityManager and TelephonyManager. The
 * country code comes back upper-cased, and bandwidth comes from the first connected mobile or
 * Wi-Fi network. Each getter has its own empty answer. Tests that need exact networks first clear
 * the shadow's networks, then add their own through addNetwork. Without an Activity the helper
 * answers "" for the country and -1 for both speeds, while an Activity with no matching network
 * gives 0.
 */
package com.elvalia.cellularinfo

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Registers an available network of the given type and connection state with no subtype. It
     * also attaches capabilities carrying the down and up speeds in kbps, so the helper can read
     * them for that same Network.
     */
    private fun addNetwork(id: Int, type: Int, state: NetworkInfo.State, downKbps: Int, upKbps: Int) {
        val network = ShadowNetwork.newInstance(id)
        shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(null, type, 0, true, state))
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).setLinkDownstreamBandwidthKbps(downKbps)
            shadowOf(it).setLinkUpstreamBandwidthKbps(upKbps)
        })
    }

    @Test
    fun countryCodeIsUpperCasedAndEmptyWithoutOne() {
        val telephony = shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkCountryIso("es")
        assertEquals("ES", NetworkHelper(activity).getCellularNetworkCountryCode())
        // A null country ISO must give "", not null or an exception.
        telephony.setNetworkCountryIso(null)
        assertEquals("", NetworkHelper(activity).getCellularNetworkCountryCode())
    }

    @Test
    fun bandwidthOfFirstConnectedMobileOrWifiNetwork() {
        shadowOf(connectivity).clearAllNetworks()
        // Ethernet (1) is skipped by type and the disconnected Wi-Fi (2) by state. Networks 3 and
        // 4 both qualify, and the expected 5000/1200 show that the mobile network, added first,
        // wins over the later Wi-Fi's 300/100.
        addNetwork(1, ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED, 1, 1)
        addNetwork(2, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED, 2, 2)
        addNetwork(3, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED, 5000, 1200)
        addNetwork(4, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, 300, 100)
        val helper = NetworkHelper(activity)
        assertEquals(5000, helper.getLinkDownstreamBandwidthKbps())
        assertEquals(1200, helper.getLinkUpstreamBandwidthKbps())
    }

    @Test
    fun bandwidthIsZeroWithoutConnectedMobileOrWifiNetwork() {
        // After clearing, only a disconnected Wi-Fi is left, so no network qualifies and the
        // helper answers 0, unlike the -1 it gives without an Activity.
        shadowOf(connectivity).clearAllNetworks()
        addNetwork(1, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED, 2, 2)
        assertEquals(0, NetworkHelper(activity).getLinkDownstreamBandwidthKbps())
    }

    @Test
    fun withoutActivity() {
        val helper = NetworkHelper()
        assertEquals("", helper.getCellularNetworkCountryCode())
        assertEquals(-1, helper.getLinkDownstreamBandwidthKbps())
        assertEquals(-1, helper.getLinkUpstreamBandwidthKbps())
    }
}
