/*
 * Answers whether notifications are off for this app, asking NotificationManager directly from
 * Android 8 on and NotificationManagerCompat on older versions.
 */
package com.elvalia.deviceinfo

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationHelper(var activity: Activity? = null) {
    /**
     * Indica si todas las notificaciones fueron deshabilitadas para la aplicación
     *
     * Devuelve false si es que no hay activity
     */
    fun isPushDisabledBySystemWideSettings(): Boolean {
        // Without an activity, the result reads as not disabled rather than unknown.
        if (activity == null) {
            return false
        }

        // Desde android 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // A false from areNotificationsEnabled means the app's notifications are blocked as a
            // whole, so the method reports disabled right away.
            if (!manager.areNotificationsEnabled()) {
                return true
            }

            for (notificationChannel in manager.notificationChannels) {
                if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                    break
                }
            }

            return false
        }

        return !NotificationManagerCompat.from(activity!!).areNotificationsEnabled()
    }
}
