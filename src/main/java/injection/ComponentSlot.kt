package injection

/** Makes the engine's JNI bridges (kind 18). */
class ComponentSlot(private val id: Int)
