package app.metadata

typealias EventMessage = androidx.media3.extractor.metadata.emsg.EventMessage
