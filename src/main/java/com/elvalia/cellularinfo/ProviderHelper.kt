package com.elvalia.cellularinfo

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

class ProviderHelper(var activity: Activity? = null) {
    /**
     * Obtiene el nombre del proveedor de la red
     *
     * Devuelve "" si es que no hay activity
     */
    fun getCellularProviderName(): String {
        if (activity == null) {
            return ""
        }

        val telephonyManager = activity!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The operator name is returned as the telephony service gives it. Unlike the country
        // code, no empty check is applied.
        return telephonyManager.networkOperatorName
    }
}
