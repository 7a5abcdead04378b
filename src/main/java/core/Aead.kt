package core

typealias AesGcmParameters = com.google.crypto.tink.aead.AesGcmParameters

typealias AesGcmVariant = com.google.crypto.tink.aead.AesGcmParameters.Variant

/** An AES-GCM key, made by PlatformBridge.buildAesGcmKey once its parameters and key material check out. */
class AesGcmKey(val parameters: AesGcmParameters, val keyBytes: bytes.ByteSequence, val idRequirement: Int?, val outputPrefix: bytes.ByteSequence)
