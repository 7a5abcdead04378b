/*
 * Plain holder for an AES-CMAC key size, tag size and Tink variant.
 */
package mac

import com.google.crypto.tink.mac.AesCmacParameters

class MacParameters(val keySizeBytes: Int, val tagSizeBytes: Int, val variant: AesCmacParameters.Variant)
