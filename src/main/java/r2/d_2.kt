package r2

typealias d_2 = androidx.media3.extractor.wav.WavExtractor
