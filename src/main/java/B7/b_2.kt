package B7

/** A failed session setup. */
class b_2(@JvmField val a: Throwable) : d_2()
