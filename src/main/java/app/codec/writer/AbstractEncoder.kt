/*
 * Funnels every typed encode call into the single abstract encodeValue, so a subclass only decides
 * how a boxed value is written and which element indices to skip. Structures are flat:
 * beginStructure and beginElement hand back this same encoder and endStructure does nothing, so
 * nested fields write through one object. Each element method asks shouldEncodeElement first and,
 * if it agrees, calls the matching plain encode method. serializersModule from Encoder is not
 * implemented here and is left for subclasses to supply.
 */
package app.codec.writer

import F4.h_2
import H4.f_2

abstract class AbstractEncoder : Encoder, FieldWriter {
    // composites
    override fun beginStructure(descriptor: f_2): FieldWriter = this
    override fun endStructure(descriptor: f_2) {}

    // ------ funs to be implemented or overridden by subclasses

    // elementary values
    abstract fun encodeValue(value: Any)

    override fun encodeBoolean(value: Boolean) = encodeValue(value)
    override fun encodeByte(value: Byte) = encodeValue(value)
    override fun encodeShort(value: Short) = encodeValue(value)
    override fun encodeInt(value: Int) = encodeValue(value)
    override fun encodeLong(value: Long) = encodeValue(value)
    override fun encodeFloat(value: Float) = encodeValue(value)
    override fun encodeDouble(value: Double) = encodeValue(value)
    override fun encodeChar(value: Char) = encodeValue(value)
    override fun encodeString(value: String) = encodeValue(value)
    /**
     * Enums are written as the Int index passed in, not as a name, so the value depends on the
     * order enumDescriptor gives.
     */
    override fun encodeEnum(enumDescriptor: f_2, index: Int) = encodeValue(index)

    // elements encoding
    abstract fun shouldEncodeElement(descriptor: f_2, index: Int): Boolean

    override fun beginElement(descriptor: f_2, index: Int): FieldWriter {
        // The default ignores index and calls beginStructure, which here returns this.
        return Encoder.EncoderDefaults.beginStructureDefault(this, descriptor, index)
    }

    open fun encodeSerializableValue(serializer: h_2, value: Any?) {
        Encoder.EncoderDefaults.encodeSerializableValueDefault(this, serializer, value)
    }

    /**
     * These element overrides come from FieldWriter and are final, so subclasses control skipping
     * only through shouldEncodeElement. A false result drops the value without writing anything.
     */
    final override fun encodeByteElement(descriptor: f_2, index: Int, value: Byte) {
        if (shouldEncodeElement(descriptor, index)) encodeByte(value)
    }

    final override fun encodeShortElement(descriptor: f_2, index: Int, value: Short) {
        if (shouldEncodeElement(descriptor, index)) encodeShort(value)
    }

    final override fun encodeCharElement(descriptor: f_2, index: Int, value: Char) {
        if (shouldEncodeElement(descriptor, index)) encodeChar(value)
    }

    final override fun encodeIntElement(descriptor: f_2, index: Int, value: Int) {
        if (shouldEncodeElement(descriptor, index)) encodeInt(value)
    }

    final override fun encodeLongElement(descriptor: f_2, index: Int, value: Long) {
        if (shouldEncodeElement(descriptor, index)) encodeLong(value)
    }

    final override fun encodeFloatElement(descriptor: f_2, index: Int, value: Float) {
        if (shouldEncodeElement(descriptor, index)) encodeFloat(value)
    }

    final override fun encodeDoubleElement(descriptor: f_2, index: Int, value: Double) {
        if (shouldEncodeElement(descriptor, index)) encodeDouble(value)
    }

    final override fun encodeBooleanElement(descriptor: f_2, index: Int, value: Boolean) {
        if (shouldEncodeElement(descriptor, index)) encodeBoolean(value)
    }

    final override fun encodeStringElement(descriptor: f_2, index: Int, value: String) {
        if (shouldEncodeElement(descriptor, index)) encodeString(value)
    }

    override fun encodeSerializableElement(descriptor: f_2, index: Int, serializer: h_2, value: Any?) {
        // Unlike the primitive element methods this one stays open, and it routes through
        // encodeSerializableValue, so an override there also applies to elements.
        if (shouldEncodeElement(descriptor, index)) encodeSerializableValue(serializer, value)
    }
}
