package app.payment

// ObjectWrapper.kt's (delegate, kind) form, whose delegate ChannelHandler sets, while that file stays out of the build.
// Drop this file when ObjectWrapper.kt builds.
class ObjectWrapper(@JvmField var delegate: Any?, @JvmField val kind: Int)
