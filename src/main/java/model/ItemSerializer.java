/*
 * Serializes Item by hand through kotlinx.serialization as a two-element descriptor of strings.
 * serialize writes the elements by index, and deserialize reads them back in whatever order the
 * format reports.
 */
package model;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Writes an Item as its elements id and title, and reads it back from them.
 */
public final class ItemSerializer implements KSerializer<Item> {
    public static final ItemSerializer INSTANCE = new ItemSerializer();

    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor("model.Item",
            new SerialDescriptor[0], builder -> {
                // One string descriptor serves both elements; their order gives id index 0 and
                // title index 1, the indices used in serialize and deserialize.
                SerialDescriptor string = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor();
                builder.element("id", string, Collections.emptyList(), false);
                builder.element("title", string, Collections.emptyList(), false);
                return Unit.INSTANCE;
            });

    private ItemSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Item value) {
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        // Writing goes id then title, between beginStructure and endStructure, each under its
        // descriptor index.
        output.encodeStringElement(DESCRIPTOR, 0, value.id);
        output.encodeStringElement(DESCRIPTOR, 1, value.title);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public Item deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        // Both start null, so an element absent from the input leaves that field null in the
        // returned Item.
        String id = null;
        String title = null;
        // The loop runs until DECODE_DONE and accepts elements in any order; a repeated index
        // keeps the last value read.
        for (int index; (index = input.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            switch (index) {
                case 0: id = input.decodeStringElement(DESCRIPTOR, 0); break;
                case 1: title = input.decodeStringElement(DESCRIPTOR, 1); break;
                // Any index other than 0 or 1 aborts with SerializationException.
                default: throw new SerializationException("Unexpected element index " + index);
            }
        }
        input.endStructure(DESCRIPTOR);
        return new Item(id, title);
    }
}
