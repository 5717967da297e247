/*
 * Checks that CertificateHelper answers one uppercase hex SHA-1 per signing certificate, in
 * signing order. It answers an empty array without an Activity or when the package has no signing
 * info.
 */
package com.elvalia.security

import android.app.Activity
import com.elvalia.standin.Device
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CertificateHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun sha1OfTheSigningCertificate() {
        // Device.sign installs these bytes as the only certificate. The answer is 40 hex
        // characters, two for each byte of a 20-byte SHA-1.
        Device.sign(activity, "abc".toByteArray())
        assertArrayEquals(arrayOf("A9993E364706816ABA3E25717850C26C9CD0D89D"), CertificateHelper(activity).getCertificateSignaturesSHA())
    }

    @Test
    fun oneHashForEachOfSeveralSigners() {
        // Two certificates, the second of them empty, give two hashes in the same order.
        Device.sign(activity, "abc".toByteArray(), ByteArray(0))
        assertArrayEquals(arrayOf("A9993E364706816ABA3E25717850C26C9CD0D89D", "DA851686A99384361448499F1C6478826881C54A"),
            CertificateHelper(activity).getCertificateSignaturesSHA())
    }

    @Test
    fun emptyWithoutActivityOrOnError() {
        assertArrayEquals(arrayOf<String>(), CertificateHelper().getCertificateSignaturesSHA())
        // This test's Activity was never signed, so its package has no signing info and the answer
        // is empty.
        assertArrayEquals(arrayOf<String>(), CertificateHelper(activity).getCertificateSignaturesSHA())
    }
}
