// Stand-in for Unity's C# side, which implements AdvertisingIdCallback as an AndroidJavaProxy: it keeps
// the ID that it receives and the thread that it came on. The example and the tests share it.
package com.elvalia.standin

import android.os.Looper
import com.elvalia.deviceinfo.AdvertisingIdCallback
import org.robolectric.Shadows.shadowOf

class UnityAdvertisingIdCallback : AdvertisingIdCallback {
    var id: String? = null
    var onMainThread = false

    override fun onAdvertisingIdReceived(id: String) {
        this.id = id
        onMainThread = Looper.myLooper() == Looper.getMainLooper()
    }

    /** Idles the main looper until the ID has come, for two seconds at most, and answers it. */
    fun await(): String? {
        val end = System.nanoTime() + 2_000_000_000
        while (id == null && System.nanoTime() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return id
    }
}
