package imaging

import imagereader.Tags

/** An image's capture result, tags and timestamp. */
class ImageTags(@JvmField val captureResult: Any?, @JvmField val tags: Tags, @JvmField val timestamp: Long)
