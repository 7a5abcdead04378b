/*
 * Defines factories for a key cipher and a storage cipher, and fixed-algorithm versions of each:
 * RSA with OAEP SHA-256 padding, and AES in GCM mode.
 */
package com.it_nomads.fluttersecurestorage.ciphers

import android.content.Context
import cipher.KeyCipher
import storage.BlikPayBinding

/** Makes the key cipher of a storage. */
interface b_2 {
    fun createStorage(context: Context): KeyCipher
}

/** Makes the storage cipher under a key cipher. */
interface f_2 {
    /**
     * Creation may throw any exception, so callers must handle failure.
     */
    @Throws(Exception::class)
    fun createEngine(context: Context, keyCipher: KeyCipher): BlikPayBinding
}

/** The key cipher with OAEP padding. */
class c_2(context: Context, kind: Int) : KeyCipher(context, kind, "RSA/ECB/OAEPWithSHA-256AndMGF1Padding")

/** The storage cipher in GCM mode. */
class g_2(context: Context, keyCipher: KeyCipher) :
    BlikPayBinding(context, keyCipher, "AES/GCM/NoPadding", 12, "storage_key_gcm")
