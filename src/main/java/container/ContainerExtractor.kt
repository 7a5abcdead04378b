package container

typealias ContainerExtractor = androidx.media3.extractor.mp3.Mp3Extractor
