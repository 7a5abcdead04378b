/*
 * Tests MainActivity's two method channels from the Dart side. The signing channel answers the
 * app's signing-certificate SHA-1, or null with no signer. The Google channel answers the Maps API
 * key string. Each channel reports the other's method as not implemented.
 */
package com.expremio.mobileapp

import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)

    @Test
    fun signingCertificateSha1IsTheFirstSignersDigest() {
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        // Two signers are installed, and the expected digest is the first one's, written as
        // colon-separated upper-case hex bytes.
        shadowOf(signingInfo).setSignatures(arrayOf(Signature(byteArrayOf(1, 2, 3)), Signature(byteArrayOf(4))))
        // Writing into Robolectric's own package info makes the activity's package lookups return
        // this signing info.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo = signingInfo

        assertEquals(
            "70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF",
            dart.invokeMethod(MainActivity.SIGNING_CHANNEL, "getSigningCertificateSha1"),
        )
    }

    @Test
    fun signingCertificateSha1IsNullWithoutSigner() {
        // No signer was installed here, so the method succeeds with null rather than being
        // unimplemented.
        assertNull(dart.invokeMethod(MainActivity.SIGNING_CHANNEL, "getSigningCertificateSha1"))
        assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod(MainActivity.SIGNING_CHANNEL, "google_login"))
    }

    @Test
    fun googleLoginAnswersTheMapsApiKey() {
        assertEquals(activity.getString(R.string.google_maps_api_key), dart.invokeMethod(MainActivity.GOOGLE_CHANNEL, "google_login"))
        assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod(MainActivity.GOOGLE_CHANNEL, "getSigningCertificateSha1"))
    }
}
