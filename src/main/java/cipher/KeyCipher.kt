/*
 * Wraps and unwraps secret keys with an RSA key pair kept in private shared preferences. The
 * constructor loads the Base64-encoded pair or, the first time, generates a 2048-bit pair and
 * commits it. wrap encrypts with the public key and unwrap decrypts with the private key, each
 * using a new Cipher per call.
 */
package cipher

import android.content.Context
import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Wraps the storage cipher's key with the app's RSA key pair, with PKCS#1 padding or [transformation].
 * The key pair is kept in the app's preferences, where the device's key store would keep it.
 */
open class KeyCipher(context: Context, private val kind: Int, private val transformation: String = "RSA/ECB/PKCS1Padding") {
    private val keyPair: KeyPair = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE).let { prefs ->
        val factory = KeyFactory.getInstance("RSA")
        val saved = prefs.getString("rsa_private", null)
        // The saved private key decides which path runs. The public key is then assumed present
        // too, and !! throws if only the private key was stored.
        if (saved != null) {
            KeyPair(factory.generatePublic(X509EncodedKeySpec(decode(prefs.getString("rsa_public", null)!!))), factory.generatePrivate(PKCS8EncodedKeySpec(decode(saved))))
        } else {
            KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().also {
                // commit writes synchronously, so the pair is stored before the constructor
                // returns, and later instances load the same pair.
                prefs.edit().putString("rsa_public", encode(it.public.encoded)).putString("rsa_private", encode(it.private.encoded)).commit()
            }
        }
    }

    /**
     * A new Cipher on each call means calls never share cipher state.
     */
    fun wrap(key: Key): ByteArray = Cipher.getInstance(transformation).run {
        init(Cipher.WRAP_MODE, keyPair.public)
        wrap(key)
    }

    fun unwrap(wrapped: ByteArray, algorithm: String): Key = Cipher.getInstance(transformation).run {
        init(Cipher.UNWRAP_MODE, keyPair.private)
        unwrap(wrapped, algorithm, Cipher.SECRET_KEY)
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String) = Base64.decode(text, Base64.NO_WRAP)
}
