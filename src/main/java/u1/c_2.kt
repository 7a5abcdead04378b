package u1

typealias c_2 = androidx.media3.exoplayer.image.ImageDecoderException
