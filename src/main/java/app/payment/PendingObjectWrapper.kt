package app.payment

// The member of ObjectWrapper.kt that ChannelHandler sets, while that file stays out of the build.
// Drop this file when ObjectWrapper.kt builds.
class ObjectWrapper {
    @JvmField
    var delegate: Any? = null
}
