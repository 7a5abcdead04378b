package config

/** The cache of the app's shared state; [kind] 14 is that role. */
class ConfigFactory(@JvmField val kind: Int)
