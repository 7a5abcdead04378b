/*
 * Exposes a wrapped tag set's timestamp through a method.
 */
package imageinfo

import imaging.ImageTags

/** The information of an image: its tags and timestamp. */
class ImageInfoWrapper(@JvmField val info: ImageTags) {
    fun timestamp() = info.timestamp
}
