/*
 * Encodes a MessagePayload as a protocol buffer message through one encoder, and exposes that
 * encoder as a binding that writes to a stream.
 */
package com.google.firebase.messaging

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.encoders.proto.ProtobufEncoder
import encoding.DateBinding
import payload.MessagePayload

/** The messaging client event's protocol buffer encoding. */
object r_2 {
    /**
     * Pairs each field name with its protobuf tag number.
     */
    private fun field(name: String, tag: Int) = FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build()

    /**
     * Only the five listed fields are written, with tags 1, 2, 3, 6 and 12.
     */
    private val encoder = ProtobufEncoder.builder().registerEncoder(MessagePayload::class.java, ObjectEncoder<MessagePayload> { payload, context ->
        context.add(field("project_number", 1), payload.projectNumber).add(field("message_id", 2), payload.messageId)
            .add(field("instance_id", 3), payload.instanceId).add(field("package_name", 6), payload.packageName).add(field("event", 12), payload.event)
    }).build()

    /**
     * The binding takes the stream first, while the encoder takes the value first.
     */
    @JvmField val a = DateBinding { stream, value -> encoder.encode(value, stream) }
}
