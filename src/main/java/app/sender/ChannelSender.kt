/*
 * Turns a mask of use-case bits into names: 5 gives "PREVIEW|IMAGE_CAPTURE", 0 an empty string.
 */
package app.sender

object ChannelSender {
    /** The names of the use case bits: 1 preview, 2 video capture, 4 image capture. */
    @JvmStatic
    fun targetName(targets: Int): String =
        listOf(1 to "PREVIEW", 2 to "VIDEO_CAPTURE", 4 to "IMAGE_CAPTURE").filter { (bit, _) -> targets and bit != 0 }.joinToString("|") { it.second }
}
