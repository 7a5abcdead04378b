package i1

typealias s_2 = androidx.media3.common.util.TimestampAdjuster

/** An event sent to each listener of a listener set. */
interface g_2 {
    fun invoke(p1: Any?)
}
