package mac

typealias MacVariant = com.google.crypto.tink.mac.AesCmacParameters.Variant

class MacParameters(val keySizeBytes: Int, val tagSizeBytes: Int, val variant: MacVariant)
