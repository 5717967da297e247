package com.elvalia.cellularinfo

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.text.TextUtils

class NetworkHelper(var activity: Activity? = null) {
    // Enum de tipos de banda para usarlo como parámetro en [getLinkBandwidthKbps]
    private enum class BandwidthType {
        UPSTREAM,
        DOWNSTREAM
    }

    /**
     * Devuelve el ancho de banda en Kbps en la direccion indicada
     */
    private fun getLinkBandwidthKbps(bandwidth: BandwidthType): Int {
        // -1 marks a missing activity. It stays distinct from 0, which means no connected mobile
        // or Wi-Fi network was found.
        if (activity == null) {
            return -1
        }
        // Stays 0 when no network in the list qualifies.
        var result = 0

        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val allNetworks = connectivityManager.allNetworks
        // Only the first connected mobile or Wi-Fi network is measured. With both connected, the
        // value comes from whichever network the manager lists first.
        for (network in allNetworks) {
            val networkInfo = connectivityManager.getNetworkInfo(network)!!
            if (
                (networkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                        networkInfo.type == ConnectivityManager.TYPE_WIFI) &&
                networkInfo.state == NetworkInfo.State.CONNECTED) {
                val connectivityCaps = connectivityManager.getNetworkCapabilities(network)

                // The enum picks which of the two capability figures is read, so both public
                // getters share this single lookup.
                when (bandwidth) {
                    BandwidthType.DOWNSTREAM -> result = connectivityCaps!!.linkDownstreamBandwidthKbps
                    BandwidthType.UPSTREAM -> result = connectivityCaps!!.linkUpstreamBandwidthKbps
                }
                break
            }
        }
        return result
    }

    /**
     * Obtiene el ISO de pais de la red celular actual
     *
     * Devuelve "" si es que no hay activity, o si es que el ISO de la red es vacio
     */
    fun getCellularNetworkCountryCode(): String {
        if (activity == null) {
            return ""
        }

        val telephonyManager = activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkCountryIso = telephonyManager.networkCountryIso
        // A null or empty ISO code becomes "". Anything else is upper-cased, e.g. "es" becomes
        // "ES".
        return if (TextUtils.isEmpty(networkCountryIso)) "" else networkCountryIso.uppercase()
    }

    /**
     * Obtiene el ancho de banda actual en kb/s usado en las descargas
     *
     * Devuelve -1 si es que no hay activity, o 0 si es que no existe ninguna red conectada (wifi o celular)
     */
    fun getLinkDownstreamBandwidthKbps(): Int {
        return getLinkBandwidthKbps(BandwidthType.DOWNSTREAM)
    }

    /**
     * Obtiene el ancho de banda actual en kb/s usado en las subidas
     *
     * Devuelve -1 si es que no hay activity, o 0 si es que no existe ninguna red conectada (wifi o celular)
     */
    fun getLinkUpstreamBandwidthKbps(): Int {
        return getLinkBandwidthKbps(BandwidthType.UPSTREAM)
    }
}
