package com.elvalia.deviceinfo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.concurrent.Executors

class IDHelper(var activity: Activity? = null) {

    /**
     * Delivers the advertising ID asynchronously. Without an activity the callback is never
     * invoked.
     */
    fun getAdvertisingId(callback: AdvertisingIdCallback) {
        if (activity == null) {
            return
        }

        //Create background thread
        val executor = Executors.newSingleThreadExecutor()
        //Create the handler using the UI thread
        val handler = Handler(Looper.getMainLooper())

        //Start background thread
        executor.execute {
            //Initialise id string
            var id = ""
            // Limited ad tracking and each caught failure leave id as "", and the callback still
            // receives that value.
            try {
                // This Play services lookup blocks, so it runs on the background executor rather
                // than on the caller's thread.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity!!)

                // isLimitAdTrackingEnabled: whether the user has limited ad tracking.
                if (!adInfo.isLimitAdTrackingEnabled) {
                    id = "${adInfo.id}"
                }
                else {
                    Log.d("IDHelper", "Failed getting Advertising ID (Limit Ad Tracking Enabled)");
                }
            } catch (e: IOException) {
                Log.e("IDHelper", "Error getting Advertising ID (IOException)", e)
            } catch (e: GooglePlayServicesNotAvailableException) {
                Log.e("IDHelper", "Google Play services not available (GooglePlayServicesNotAvailableException)", e)
            } catch (e: GooglePlayServicesRepairableException) {
                // Encountered a recoverable error connecting to Google Play services.
                // The error should be resolved thru another call to Google Play services.
                Log.e("IDHelper", "Google Play services is not installed, up-to-date, or enabled. (GooglePlayServicesRepairableException)", e)
            }

            //Run some code back on the UI thread with the handler
            handler.post {
                // Posting through the main-looper handler delivers the result on the UI thread,
                // whichever thread started the request.
                callback.onAdvertisingIdReceived(id)
            }
        }
        // The worker thread ends once the lookup has run.
        executor.shutdown()
    }

    /**
     * Obtiene el id unico de aplicacion del dispositivo si existe acceso a la activity
     *
     * Devuelve vacio si es que no hay activity o si es que el ANDROID_ID es vacio
     */
    fun getUniqueDeviceIdentifier(): String {
        activity?.let { activity ->
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            // An empty ANDROID_ID is passed on as "".
            return if (deviceId.isEmpty()) "" else deviceId
        }

        return ""
    }
}
