/*
 * Models parts of Kotlin metadata messages: functions, properties and parameters each point to
 * types, and an unset type is the shared empty DEFAULT instance rather than null.
 */
package metadataproto

// Messages of the Kotlin metadata: bitField has a bit for each field that is set, and a message
// field that is not set reads as the default instance, as in protobuf.

class ProtoType(val bitField: Int = 0, private val outer: ProtoType? = null, val outerTypeId: Int = 0) {
    /**
     * A type without an outer one answers DEFAULT, so callers can chain without null checks.
     */
    val outerType: ProtoType
        get() = outer ?: DEFAULT
}

class ProtoFunction(
    val bitField: Int,
    val returnType: ProtoType = DEFAULT,
    val returnTypeId: Int = 0,
    val receiverType: ProtoType = DEFAULT,
    val receiverTypeId: Int = 0,
)

class ProtoProperty(val bitField: Int, val returnType: ProtoType = DEFAULT, val returnTypeId: Int = 0)

class ProtoValueParameter(val bitField: Int, val type: ProtoType = DEFAULT, val typeId: Int = 0)

private val DEFAULT = ProtoType()
