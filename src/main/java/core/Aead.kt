package core

import com.google.crypto.tink.aead.AesGcmParameters

/** An AES-GCM key, made by PlatformBridge.buildAesGcmKey once its parameters and key material check out. */
class AesGcmKey(val parameters: AesGcmParameters, val keyBytes: bytes.ByteSequence, val idRequirement: Int?, val outputPrefix: bytes.ByteSequence)
