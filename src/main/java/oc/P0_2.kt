package oc

/** A crash report: the SDK that made it, the app and the installation it came from. */
class P0_2(val sdkVersion: String, val gmpAppId: String, val installationUuid: String, val platform: Int)
