// Stand-in for Flutter's StandardMessageCodec: the standard binary encoding of null, booleans,
// numbers, strings, typed arrays, lists and maps, in the platform's byte order.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes)
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        message.order(ByteOrder.nativeOrder())
        val value = readValue(message)
        require(!message.hasRemaining()) { "Message corrupted" }
        return value
    }

    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            // Only a true null matches here, so a value that merely equals null, such as
            // org.json's JSONObject.NULL, falls to the else branch and throws; Flutter's codec
            // writes such a value as NULL.
            null -> stream.write(NULL.toInt())
            true -> stream.write(TRUE.toInt())
            false -> stream.write(FALSE.toInt())
            is Int, is Short, is Byte -> {
                stream.write(INT.toInt())
                writeInt(stream, (value as Number).toInt())
            }
            is Long -> {
                stream.write(LONG.toInt())
                writeLong(stream, value)
            }
            is Float, is Double -> {
                stream.write(DOUBLE.toInt())
                writeAlignment(stream, 8)
                writeLong(stream, java.lang.Double.doubleToLongBits((value as Number).toDouble()))
            }
            is BigInteger -> {
                stream.write(BIGINT.toInt())
                writeBytes(stream, value.toString(16).toByteArray(StandardCharsets.UTF_8))
            }
            is CharSequence -> {
                stream.write(STRING.toInt())
                writeBytes(stream, value.toString().toByteArray(StandardCharsets.UTF_8))
            }
            is ByteArray -> {
                stream.write(BYTE_ARRAY.toInt())
                writeBytes(stream, value)
            }
            is IntArray -> {
                stream.write(INT_ARRAY.toInt())
                writeSize(stream, value.size)
                writeAlignment(stream, 4)
                value.forEach { writeInt(stream, it) }
            }
            is LongArray -> {
                stream.write(LONG_ARRAY.toInt())
                writeSize(stream, value.size)
                writeAlignment(stream, 8)
                value.forEach { writeLong(stream, it) }
            }
            is DoubleArray -> {
                stream.write(DOUBLE_ARRAY.toInt())
                writeSize(stream, value.size)
                writeAlignment(stream, 8)
                value.forEach { writeLong(stream, java.lang.Double.doubleToLongBits(it)) }
            }
            is FloatArray -> {
                stream.write(FLOAT_ARRAY.toInt())
                writeSize(stream, value.size)
                writeAlignment(stream, 4)
                value.forEach { writeInt(stream, java.lang.Float.floatToIntBits(it)) }
            }
            is List<*> -> {
                stream.write(LIST.toInt())
                writeSize(stream, value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.write(MAP.toInt())
                writeSize(stream, value.size)
                value.forEach { (k, v) ->
                    writeValue(stream, k)
                    writeValue(stream, v)
                }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted" }
        return readValueOfType(buffer.get(), buffer)
    }

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        when (type) {
            NULL -> null
            TRUE -> true
            FALSE -> false
            INT -> buffer.getInt()
            LONG -> buffer.getLong()
            BIGINT -> BigInteger(String(readBytes(buffer), StandardCharsets.UTF_8), 16)
            DOUBLE -> {
                readAlignment(buffer, 8)
                buffer.getDouble()
            }
            STRING -> String(readBytes(buffer), StandardCharsets.UTF_8)
            BYTE_ARRAY -> readBytes(buffer)
            INT_ARRAY -> IntArray(readSize(buffer)).also { readAlignment(buffer, 4); buffer.asIntBuffer().get(it); buffer.position(buffer.position() + 4 * it.size) }
            LONG_ARRAY -> LongArray(readSize(buffer)).also { readAlignment(buffer, 8); buffer.asLongBuffer().get(it); buffer.position(buffer.position() + 8 * it.size) }
            DOUBLE_ARRAY -> DoubleArray(readSize(buffer)).also { readAlignment(buffer, 8); buffer.asDoubleBuffer().get(it); buffer.position(buffer.position() + 8 * it.size) }
            FLOAT_ARRAY -> FloatArray(readSize(buffer)).also { readAlignment(buffer, 4); buffer.asFloatBuffer().get(it); buffer.position(buffer.position() + 4 * it.size) }
            LIST -> ArrayList<Any?>().apply { repeat(readSize(buffer)) { add(readValue(buffer)) } }
            MAP -> HashMap<Any?, Any?>().apply { repeat(readSize(buffer)) { put(readValue(buffer), readValue(buffer)) } }
            else -> throw IllegalArgumentException("Message corrupted")
        }

    companion object {
        @JvmField val INSTANCE = StandardMessageCodec()

        private const val NULL: Byte = 0
        private const val TRUE: Byte = 1
        private const val FALSE: Byte = 2
        private const val INT: Byte = 3
        private const val LONG: Byte = 4
        private const val BIGINT: Byte = 5
        private const val DOUBLE: Byte = 6
        private const val STRING: Byte = 7
        private const val BYTE_ARRAY: Byte = 8
        private const val INT_ARRAY: Byte = 9
        private const val LONG_ARRAY: Byte = 10
        private const val DOUBLE_ARRAY: Byte = 11
        private const val LIST: Byte = 12
        private const val MAP: Byte = 13
        private const val FLOAT_ARRAY: Byte = 14
        private val LITTLE_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN

        /** Sizes below 254 take one byte; 254 leads a two-byte size, 255 a four-byte one. */
        @JvmStatic
        protected fun writeSize(stream: ByteArrayOutputStream, value: Int) {
            when {
                value < 254 -> stream.write(value)
                value <= 0xffff -> {
                    stream.write(254)
                    writeChar(stream, value)
                }
                else -> {
                    stream.write(255)
                    writeInt(stream, value)
                }
            }
        }

        @JvmStatic
        protected fun writeChar(stream: ByteArrayOutputStream, value: Int) = writeLittleOrBig(stream, value.toLong(), 2)

        @JvmStatic
        protected fun writeInt(stream: ByteArrayOutputStream, value: Int) = writeLittleOrBig(stream, value.toLong(), 4)

        @JvmStatic
        protected fun writeLong(stream: ByteArrayOutputStream, value: Long) = writeLittleOrBig(stream, value, 8)

        private fun writeLittleOrBig(stream: ByteArrayOutputStream, value: Long, width: Int) {
            for (i in 0 until width) {
                val shift = 8 * (if (LITTLE_ENDIAN) i else width - 1 - i)
                stream.write((value ushr shift).toInt() and 0xff)
            }
        }

        @JvmStatic
        protected fun writeBytes(stream: ByteArrayOutputStream, bytes: ByteArray) {
            writeSize(stream, bytes.size)
            stream.write(bytes, 0, bytes.size)
        }

        @JvmStatic
        protected fun writeAlignment(stream: ByteArrayOutputStream, alignment: Int) {
            val mod = stream.size() % alignment
            if (mod != 0) repeat(alignment - mod) { stream.write(0) }
        }

        @JvmStatic
        protected fun readSize(buffer: ByteBuffer): Int {
            require(buffer.hasRemaining()) { "Message corrupted" }
            return when (val value = buffer.get().toInt() and 0xff) {
                254 -> buffer.getChar().code
                255 -> buffer.getInt()
                else -> value
            }
        }

        @JvmStatic
        protected fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(readSize(buffer)).also { buffer.get(it) }

        @JvmStatic
        protected fun readAlignment(buffer: ByteBuffer, alignment: Int) {
            val mod = buffer.position() % alignment
            if (mod != 0) buffer.position(buffer.position() + alignment - mod)
        }
    }
}
