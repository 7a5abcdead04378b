package F5

/** A payment component's error. The Int is the unused mask of the default arguments. */
open class j(message: String, defaults: Int) : RuntimeException(message)
