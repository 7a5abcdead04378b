package Pf

/** A callable member, by name. */
open class d(val name: String)

/** A function member. */
class v(name: String) : d(name)
