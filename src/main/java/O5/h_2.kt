package O5

/** A payment the shopper cancelled. The Int is the unused mask of the default arguments. */
class h_2(message: String, defaults: Int) : F5.j(message, defaults)
