package com.elvalia.deviceinfo

/**
 * Receives the advertising ID from [IDHelper.getAdvertisingId]. Unity's C# side implements it.
 */
interface AdvertisingIdCallback {
    fun onAdvertisingIdReceived(id: String)
}
