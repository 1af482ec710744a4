/*
 * Declares one write method per primitive type, plus entry points for enums and structures.
 * EncoderDefaults holds default bodies that implementations such as AbstractEncoder delegate to.
 */
package app.codec.writer

import F4.h_2
import H4.f_2
import K4.b_2

interface Encoder {
    val serializersModule: b_2

    //  methods to work with elementary types and structures:
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
    fun encodeBoolean(value: Boolean)
    fun encodeEnum(enumDescriptor: f_2, index: Int)
    fun beginStructure(descriptor: f_2): FieldWriter
    fun beginElement(descriptor: f_2, index: Int): FieldWriter

    object EncoderDefaults {
        fun beginStructureDefault(encoder: Encoder, descriptor: f_2, index: Int): FieldWriter {
            return encoder.beginStructure(descriptor)
        }

        fun encodeSerializableValueDefault(encoder: Encoder, serializer: h_2, value: Any?) {
            // Writing is handed to serializer.c along with this encoder and the value, which may
            // be null.
            serializer.c(encoder, value)
        }
    }
}
