package hh

/** Builds a descriptor named [serialName]: [b] holds the names of its elements. */
class a_2(val serialName: String) {
    @JvmField val b: MutableList<String> = ArrayList()
}
