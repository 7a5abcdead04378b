package channels

typealias OverflowMode = kotlinx.coroutines.channels.BufferOverflow
