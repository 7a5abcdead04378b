/*
 * A lambda can be passed as the binding; @Throws lets Java callers catch the IOException.
 */
package encoding

import java.io.IOException
import java.io.OutputStream

/** Writes a value to a stream in its encoding. */
fun interface DateBinding {
    @Throws(IOException::class)
    fun encode(stream: OutputStream, value: Any)
}
