// Stand-in for Google Play services' advertising ID, which Robolectric's device lacks: it answers
// AdvertisingIdClient.getAdvertisingIdInfo with this device's ID, a random UUID made once, as Play
// services makes one for each device. Ad tracking is not limited unless a test's own call says so.
// It keeps the thread that asked, which runs the blocking lookup.
package com.elvalia.standin

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

@Implements(AdvertisingIdClient::class)
class ShadowAdvertisingIdClient {
    companion object {
        private val deviceAdvertisingId = UUID.randomUUID().toString()

        @JvmStatic
        var limitAdTracking = false

        @JvmStatic
        var lookupThread: Thread? = null

        @JvmStatic
        @Implementation
        fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info {
            lookupThread = Thread.currentThread()
            return AdvertisingIdClient.Info(deviceAdvertisingId, limitAdTracking)
        }
    }
}
