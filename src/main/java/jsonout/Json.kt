/*
 * Writes values as JSON through Android's JsonWriter, in the style of the Firebase encoders.
 * JsonConfig bundles the encoder maps, the fallback encoder and the null policy.
 * JsonEncoderContext chooses by runtime type: plain values are written directly, and arrays,
 * collections and maps are written recursively. Classes that have a value encoder go through it,
 * and any other class becomes an object filled by its object encoder. Every typed add overload
 * boxes its value and funnels into the two generic add methods. Call finish after the last value
 * so the output is flushed.
 */
package jsonout

import android.util.Base64
import android.util.JsonWriter
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.ValueEncoderContext
import java.io.Writer

/** The encoders a JSON encoding uses, by the class they encode, and whether it leaves out null fields. */
class JsonConfig(
    @JvmField val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    @JvmField val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    @JvmField val fallbackEncoder: ObjectEncoder<Any>,
    @JvmField val ignoreNullValues: Boolean,
)

/** Writes values as JSON: lists, maps and plain values as such, other objects through their encoder. */
@Suppress("UNCHECKED_CAST")
class JsonEncoderContext(
    writer: Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    private val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    private val fallbackEncoder: ObjectEncoder<Any>,
    private val ignoreNullValues: Boolean,
) : ObjectEncoderContext, ValueEncoderContext {
    /**
     * Every write goes through this one writer, so names and values must alternate. add(name,
     * value) keeps that order by writing the name just before its value.
     */
    @JvmField
    val jsonWriter = JsonWriter(writer)

    fun add(value: Any?): JsonEncoderContext =
        apply {
            when (value) {
                // A bare null is always written as JSON null. Leaving out a null field is decided
                // only in add(name, value).
                null -> jsonWriter.nullValue()
                is String -> jsonWriter.value(value)
                is Boolean -> jsonWriter.value(value)
                is Number -> jsonWriter.value(value)
                is ByteArray -> jsonWriter.value(Base64.encodeToString(value, Base64.NO_WRAP))
                is Array<*> -> array(value.asList())
                is Collection<*> -> array(value)
                is Map<*, *> -> {
                    jsonWriter.beginObject()
                    // Keys are written with toString, so a key of 7 becomes the name "7". Each
                    // entry goes through add(name, value), so with ignoreNullValues set a null
                    // entry is dropped.
                    value.forEach { (key, item) -> add(key.toString(), item) }
                    jsonWriter.endObject()
                }
                else -> {
                    // The lookup uses the exact runtime class, so a subclass does not find its
                    // parent's value encoder and falls through to the object branch.
                    val valueEncoder = valueEncoders[value.javaClass] as ValueEncoder<Any>?
                    if (valueEncoder != null) {
                        // The value encoder writes through this same context, usually with one of
                        // the nameless add(value) overloads.
                        valueEncoder.encode(value, this)
                    } else {
                        jsonWriter.beginObject()
                        // inline only writes fields, so it must run between beginObject and
                        // endObject.
                        inline(value)
                        jsonWriter.endObject()
                    }
                }
            }
        }

    private fun array(values: Collection<*>) {
        jsonWriter.beginArray()
        // Elements go through the nameless add, so null elements stay as JSON null even when
        // ignoreNullValues is set.
        values.forEach { add(it) }
        jsonWriter.endArray()
    }

    /**
     * Until this flush, the text may still be buffered and not yet in the underlying Writer.
     */
    fun finish() = jsonWriter.flush()

    /**
     * Writes the object's fields into the JSON object that is already open, without opening a new
     * one. The encoder for the exact class wins, and the fallback is used otherwise. The value
     * must not be null, or the !! throws.
     */
    override fun inline(value: Any?) = apply { ((objectEncoders[value!!.javaClass] ?: fallbackEncoder) as ObjectEncoder<Any>).encode(value, this) }

    override fun add(name: String, value: Any?) =
        apply {
            // With ignoreNullValues set, a null value writes neither the name nor the value, so
            // the field is absent rather than null.
            if (value != null || !ignoreNullValues) {
                jsonWriter.name(name)
                add(value)
            }
        }

    /**
     * Boxing a primitive never gives null, so primitive fields are always written, even with
     * ignoreNullValues set.
     */
    override fun add(name: String, value: Double) = add(name, value as Any?)

    override fun add(name: String, value: Int) = add(name, value as Any?)

    override fun add(name: String, value: Long) = add(name, value as Any?)

    override fun add(name: String, value: Boolean) = add(name, value as Any?)

    /**
     * The descriptor overloads use only the field's name.
     */
    override fun add(field: FieldDescriptor, value: Any?) = add(field.name, value)

    override fun add(field: FieldDescriptor, value: Float) = add(field.name, value as Any?)

    override fun add(field: FieldDescriptor, value: Double) = add(field.name, value as Any?)

    override fun add(field: FieldDescriptor, value: Int) = add(field.name, value as Any?)

    override fun add(field: FieldDescriptor, value: Long) = add(field.name, value as Any?)

    override fun add(field: FieldDescriptor, value: Boolean) = add(field.name, value as Any?)

    /** Nested objects are written through their own encoder instead. */
    override fun nested(name: String): ObjectEncoderContext = throw EncodingException("Nested contexts are not supported")

    /**
     * This fails the same way as nested(name).
     */
    override fun nested(field: FieldDescriptor) = nested(field.name)

    /**
     * These overloads serve value encoders and write a bare value without a name.
     */
    override fun add(value: String?) = add(value as Any?)

    override fun add(value: Float) = add(value as Any?)

    override fun add(value: Double) = add(value as Any?)

    override fun add(value: Int) = add(value as Any?)

    override fun add(value: Long) = add(value as Any?)

    override fun add(value: Boolean) = add(value as Any?)

    override fun add(value: ByteArray) = add(value as Any?)
}
