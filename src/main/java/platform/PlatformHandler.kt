package platform

/** A handler of a platform channel's messages. */
interface PlatformHandler
