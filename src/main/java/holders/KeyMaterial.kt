package holders

/** Secret key bytes. */
class KeyMaterial(val bytes: bytes.ByteSequence)
