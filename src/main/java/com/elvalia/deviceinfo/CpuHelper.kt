package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Build

class CpuHelper(var activity: Activity? = null) {
    /**
     * Obtiene el nombre del proveedor del hardware y su modelo
     *
     * Devuelve "Unknown" si es que la version de android es menor a 12
     */
    fun getCpuName(): String {
        // The SOC fields exist only from API 31 (Android 12), so older devices get "Unknown".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "${Build.SOC_MANUFACTURER} ${Build.SOC_MODEL}" else "Unknown"
    }
}
