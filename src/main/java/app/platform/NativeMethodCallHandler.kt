/*
 * Answers Flutter method-channel calls from one of two method sets, chosen by handlerId. Id 0
 * serves the SHA-1 fingerprint of the app's signing certificate, and any other id serves a string
 * resource. Unknown method names get notImplemented.
 */
package app.platform

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.expremio.mobileapp.MainActivity
import com.expremio.mobileapp.R
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.security.MessageDigest

class NativeMethodCallHandler(private val activity: MainActivity, private val handlerId: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (handlerId) {
            0 -> {
                if (call.method == "getSigningCertificateSha1") {
                    var hash: String? = null
                    try {
                        val info: PackageInfo
                        // On API 28 (P) and later, signers are read through signingInfo with
                        // GET_SIGNING_CERTIFICATES, while older releases only fill the signatures
                        // array requested with GET_SIGNATURES.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                        } else {
                            info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
                        }

                        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.signingInfo?.apkContentsSigners else info.signatures
                        // Only the first signer is hashed, and with no signers hash stays null, so
                        // the caller receives null.
                        if (signatures != null && signatures.isNotEmpty()) {
                            val signature = signatures[0]
                            val digest = MessageDigest.getInstance("SHA-1")
                            digest.update(signature.toByteArray())
                            // Each digest byte becomes two uppercase hex digits joined by colons,
                            // so the 20 SHA-1 bytes give 59 characters, such as 0A:1B:...
                            hash = digest.digest().joinToString(":") { "%02X".format(it) }
                        }
                    } catch (e: Exception) {
                        // Any lookup or digest failure is only printed, and the call still
                        // succeeds with a null value.
                        e.printStackTrace()
                    }
                    result.success(hash)
                } else {
                    result.notImplemented()
                }
            }

            else -> {
                if (call.method == "google_login") {
                    val key = activity.getString(R.string.google_maps_api_key)
                    result.success(key)
                } else {
                    result.notImplemented()
                }
            }
        }
    }
}
