package com.elvalia.deviceinfo

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

class App(var activity: Activity? = null) {
    /**
     * Obtiene si [packageName] representa una app instalada actualmente
     *
     * Devuelve false si es que no hay activity, si [packageName] es nulo o vacio, o si es que el paquete no se encuentra
     */
    fun isAppInstalled(packageName: String?): Boolean {
        // A missing activity and a null or empty packageName both fall through to false.
        activity?.let { activity ->
            if (packageName.isNullOrEmpty()) {
                println("App.isAppInstalled: packageName is null or empty")
            } else {
                val packageManager = activity.packageManager

                return try {
                    // Only existence matters, so the returned info is discarded.
                    // NameNotFoundException means the package is not installed.
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    true
                } catch (ignored: PackageManager.NameNotFoundException) {
                    false
                }
            }
        }

        return false
    }

    /**
     * Lanza la activity de informacion de la aplicacion en el Editor de Ajustes
     *
     * Si es que no hay activity, finaliza sin hacer nada
     */
    fun showAppSettings() {
        activity?.let { activity ->
            // Crea el intent y lanza su action con los settings
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS

            // The "package" URI points the settings screen at this app's own package name.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri

            activity.startActivity(intent)
        }
    }
}
