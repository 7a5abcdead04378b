package codec

typealias ModelCodec = model.ModelCodec

typealias ModelObject = model.ModelObject
