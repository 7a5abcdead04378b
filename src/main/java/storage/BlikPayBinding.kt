/*
 * Encrypts and decrypts byte arrays for the secure storage under one AES key that lasts across
 * runs. At construction the key is read from the app's private preferences and unwrapped through
 * the key cipher; if it is absent, a new key is generated and stored in wrapped form. Each encrypt
 * and decrypt call then builds a fresh Cipher with that key. Ciphertext carries its IV in front,
 * so decrypt needs only the bytes that encrypt returned.
 */
package storage

import android.content.Context
import android.util.Base64
import cipher.KeyCipher
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec

/**
 * The secure storage's cipher: AES in CBC mode, or in [transformation] with an IV of [ivSize] bytes,
 * under a key that [keyCipher] wraps and the app's preferences keep as [keyName].
 */
open class BlikPayBinding(
    context: Context,
    keyCipher: KeyCipher,
    private val transformation: String = "AES/CBC/PKCS5Padding",
    private val ivSize: Int = 16,
    keyName: String = "storage_key",
) {
    /**
     * The key size follows the IV size: 16 gives a 128-bit key and any other size gives 256.
     */
    private val key: Key = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE).let { prefs ->
        prefs.getString(keyName, null)?.let { keyCipher.unwrap(Base64.decode(it, Base64.DEFAULT), "AES") }
            ?: KeyGenerator.getInstance("AES").apply { init(if (ivSize == 16) 128 else 256) }.generateKey().also {
                // commit writes synchronously, so the wrapped key is saved before the first
                // encryption depends on it.
                prefs.edit().putString(keyName, Base64.encodeToString(keyCipher.wrap(it), Base64.DEFAULT)).commit()
            }
    }

    /** The IV, then the encrypted [input]. */
    fun encrypt(input: ByteArray): ByteArray {
        val iv = ByteArray(ivSize).also { SecureRandom().nextBytes(it) }
        return iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(input)
    }

    /**
     * For example, with ivSize 16, bytes 0 to 15 are the IV and the remaining size minus 16 bytes
     * are the ciphertext.
     */
    fun decrypt(input: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE, input.copyOf(ivSize)).doFinal(input, ivSize, input.size - ivSize)

    private fun cipher(mode: Int, iv: ByteArray) = Cipher.getInstance(transformation).apply {
        // A 16-byte IV selects CBC's IvParameterSpec and any other size selects GCM with a 128-bit
        // tag, so transformation and ivSize must agree.
        init(mode, key, if (ivSize == 16) IvParameterSpec(iv) else GCMParameterSpec(128, iv))
    }
}
