/*
 * Keeps a stack of tags and turns each tagged decode call into a typed decode of one tag. Plain
 * reads pop the current tag. Element reads get their tag from getTag using the descriptor and
 * index, without touching the stack. Subclasses supply getTag and the per-type decode*Value
 * methods. Nested decodes run inside withTag, which pushes a tag, runs the block, and uses
 * hasPopped to pop only if the block did not.
 */
package unnamed;

import java.util.ArrayList;

public abstract class StackDecoder implements o92, TagProvider {
    public abstract int decodeEnumValue(Object value, Structure descriptor);

    public o92 pushTag(Object obj, Structure inlineDescriptor) {
        // inlineDescriptor is ignored. Returning this keeps inline decoding on the same decoder
        // with the tag on top.
        this.pushTagValue(obj);
        return this;
    }

    public abstract Object getTag(Structure descriptor, int index);

    @Override
    public final int decodeTaggedEnum(Structure enumDescriptor) {
        // Each plain read consumes exactly one tag, taken from the top of the stack.
        return this.decodeEnumValue(this.popTag(), enumDescriptor);
    }

    public abstract boolean decodeBooleanValue(Object value);

    @Override
    public final byte decodeTaggedByte() {
        return this.decodeByteValue(this.popTag());
    }

    @Override
    public final float decodeTaggedFloat() {
        return this.decodeFloatValue(this.popTag());
    }

    @Override
    public final short decodeTaggedShort() {
        return this.decodeShortValue(this.popTag());
    }

    @Override
    public final String decodeTaggedString() {
        return this.decodeStringValue(this.popTag());
    }

    @Override
    public final boolean decodeTaggedBooleanValue() {
        return this.decodeBooleanValue(this.popTag());
    }

    public abstract char decodeCharValue(Object value);

    public abstract double decodeDoubleValue(Object value);

    public abstract float decodeFloatValue(Object value);

    @Override
    public final double decodeTaggedDoubleValue() {
        return this.decodeDoubleValue(this.popTag());
    }

    @Override
    public final char decodeTaggedCharValue() {
        return this.decodeCharValue(this.popTag());
    }

    public abstract long decodeLongValue(Object value);

    public abstract short decodeShortValue(Object value);

    public abstract String decodeStringValue(Object value);

    @Override
    public final short decodeTaggedShortElement(Structure descriptor, int index) {
        // Element reads leave the stack as it is, because the tag comes straight from getTag.
        return this.decodeShortValue(this.getTag(descriptor, index));
    }

    @Override
    public final boolean decodeTaggedBoolean(Structure descriptor, int index) {
        return this.decodeBooleanValue(this.getTag(descriptor, index));
    }

    @Override
    public final long decodeTaggedLong() {
        return this.decodeLongValue(this.popTag());
    }

    @Override
    public final long decodeTaggedLongElement(Structure descriptor, int index) {
        return this.decodeLongValue(this.getTag(descriptor, index));
    }

    @Override
    public final String decodeTaggedStringElement(Structure descriptor, int index) {
        return this.decodeStringValue(this.getTag(descriptor, index));
    }

    @Override
    public final byte decodeTaggedByteElement(Structure descriptor, int index) {
        return this.decodeByteValue(this.getTag(descriptor, index));
    }

    @Override
    public final float decodeTaggedFloatElement(Structure descriptor, int index) {
        return this.decodeFloatValue(this.getTag(descriptor, index));
    }

    @Override
    public final int decodeTaggedIntElement(Structure descriptor, int index) {
        return this.decodeIntValue(this.getTag(descriptor, index));
    }

    @Override
    public final double decodeTaggedDouble(Structure descriptor, int index) {
        return this.decodeDoubleValue(this.getTag(descriptor, index));
    }

    @Override
    public final char decodeTaggedChar(Structure descriptor, int index) {
        return this.decodeCharValue(this.getTag(descriptor, index));
    }

    @Override
    public final Object decodeSerializableElement(Structure descriptor, int index, SuspendedSource deserializer,
            Object previousValue) {
        // The element's tag sits on the stack for the length of the nested deserialization.
        return this.withTag(this.getTag(descriptor, index), () -> decodeSerializableElement$lambda$4(this, deserializer, previousValue));
    }

    @Override
    public o92 decodeInlineTag(Structure descriptor) {
        // Pops the current tag and pushes it straight back, so the stack's contents are unchanged
        // but hasPopped ends up true.
        return this.pushTag(this.popTag(), descriptor);
    }

    public Object decodeSerializableValue(SuspendedSource deserializer, Object previousValue) {
        // previousValue is ignored, and decoding goes to decodeSerializable with the deserializer
        // alone.
        return this.decodeSerializable(deserializer);
    }

    @Override
    public final Void decodeTaggedNull() {
        // Produces null without popping, so an enclosing withTag pops the unused tag itself.
        return null;
    }

    @Override
    public final Object decodeNullableSerializable(Structure descriptor, int index, SuspendedSource deserializer,
            Object previousValue) {
        return this.withTag(this.getTag(descriptor, index),
                () -> decodeNullableSerializable$lambda$5(this, deserializer, previousValue)
        );
    }

    // Pushes the tag, runs the block and pops the tag again unless the block already consumed it.
    public final Object withTag(Object tag, Block block) {
        // Example: with stack [a], withTag(b) makes [a, b]. A block that reads an int pops b and
        // sets hasPopped, so no second pop happens. A block that reads nothing leaves b for
        // withTag to pop. The flag is cleared either way so the next call starts fresh.
        this.pushTagValue(tag);
        Object v = block.invoke();
        if (!this.hasPopped) {
            this.popTag();
        }
        this.hasPopped = false;

        return v;
    }

    @Override
    public final o92 decodeInlineElement(Structure descriptor, int index) {
        return this.pushTag(this.getTag(descriptor, index),
                descriptor.getElementDescriptor(index)
        );
    }

    public final Object peekTag() {
        // Reads the top tag without removing it or setting hasPopped.
        return CollectionUtils.lastOrNull(this.tags);
    }

    @Override
    public final int decodeTaggedInt() {
        return this.decodeIntValue(this.popTag());
    }

    public final Object popTag() {
        ArrayList tags = this.tags;
        Object tag = tags.remove(ListUtils.lastIndex(tags));
        // Tells an enclosing withTag that the tag it pushed has already been consumed.
        this.hasPopped = true;
        return tag;
    }

    public abstract byte decodeByteValue(Object value);

    public abstract int decodeIntValue(Object value);

    public final void pushTagValue(Object tag) {
        // The end of the list is the top of the stack.
        this.tags.add(tag);
    }

    public final ArrayList getTags() {
        return this.tags;
    }

    // from lambda
    public static Object decodeNullableSerializable$lambda$5(StackDecoder decoder, SuspendedSource deserializer,
            Object previousValue) {
        // If the deserializer's state is not nullable and decodeNotNullMark is false, the result
        // is null and no tag is popped. Otherwise the value is decoded normally.
        return !deserializer.getState().isNullable() && !decoder.decodeNotNullMark() ? decoder.decodeTaggedNull() : decoder.decodeSerializableValue(
                deserializer,
                previousValue
        );
    }

    // from lambda
    public static Object decodeSerializableElement$lambda$4(StackDecoder decoder, SuspendedSource deserializer,
            Object previousValue) {
        return decoder.decodeSerializableValue(deserializer, previousValue);
    }

    public final ArrayList tags = new ArrayList();
    /**
     * A single flag shared across nesting levels, read and then reset by each withTag.
     */
    public boolean hasPopped;
}
