package mapping

/**
 * A single-method fun interface, so a lambda can be passed wherever a Mapper is expected.
 */
fun interface Mapper {
    fun apply(input: Any?): Any?
}
