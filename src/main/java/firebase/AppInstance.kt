package firebase

/** One Firebase app, by its name. */
class AppInstance(@JvmField val name: String)
