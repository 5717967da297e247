/*
 * Returns hex-encoded "SHA" digests of this package's own signing certificates. On API 28 and
 * later the certificates come from SigningInfo, and on older versions from the signatures field.
 * Any exception is printed and, like a null activity, yields an empty array.
 */
package com.elvalia.security

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

class CertificateHelper(var activity: Activity? = null) {

    fun getCertificateSignaturesSHA(): Array<String> {
        activity?.let {
            try {
                val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    val packageInfo = it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    val signingInfo = packageInfo.signingInfo
                    // With several signers, all current signers are hashed; with one, the rotation
                    // history is hashed instead, which may list more than one certificate.
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }

                } else {
                    // Handle Android version < 9
                    val packageInfo = it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_SIGNATURES)
                    packageInfo.signatures
                }

                return signatures.map {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(it.toByteArray())
                    val digest = md.digest()
                    bytesToHex(digest)
                }.toTypedArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayOf()
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking maps a negative byte into 0–255: -89 becomes 167 (0xA7), whose high nibble
            // 10 gives 'A' and low nibble 7 gives '7'.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

}
