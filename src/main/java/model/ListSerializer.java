/*
 * Serializes ListItem by hand through kotlinx.serialization: title as a string element, and items
 * as a list element whose entries go through ItemSerializer. deserialize reads both back in the
 * order the format reports.
 */
package model;

import java.util.Collections;
import java.util.List;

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
 * Writes a ListItem as its title and its items (each through ItemSerializer), and reads it back.
 */
public final class ListSerializer implements KSerializer<ListItem> {
    public static final ListSerializer INSTANCE = new ListSerializer();

    /**
     * Built once and shared, it wraps ItemSerializer so that every list entry is written and read
     * as an Item.
     */
    private static final KSerializer<List<Item>> ITEMS = BuiltinSerializersKt.ListSerializer(ItemSerializer.INSTANCE);

    /**
     * ITEMS is declared above because this builder reads its descriptor; static initializers run
     * in text order, so swapping the two would leave ITEMS null here.
     */
    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor("model.ListItem",
            new SerialDescriptor[0], builder -> {
                builder.element("title", BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor(),
                        Collections.emptyList(), false);
                // The element order gives title index 0 and items index 1, the indices used in
                // serialize and deserialize.
                builder.element("items", ITEMS.getDescriptor(), Collections.emptyList(), false);
                return Unit.INSTANCE;
            });

    private ListSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, ListItem value) {
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        output.encodeStringElement(DESCRIPTOR, 0, value.title);
        output.encodeSerializableElement(DESCRIPTOR, 1, ITEMS, value.items);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public ListItem deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        String title = null;
        // title and items start null, so an absent element leaves null in the returned ListItem.
        List<Item> items = null;
        for (int index; (index = input.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            switch (index) {
                case 0: title = input.decodeStringElement(DESCRIPTOR, 0); break;
                // Elements may come in any order; the loop stops at DECODE_DONE, and any index
                // beyond 1 throws SerializationException.
                case 1: items = input.decodeSerializableElement(DESCRIPTOR, 1, ITEMS, items); break;
                default: throw new SerializationException("Unexpected element index " + index);
            }
        }
        input.endStructure(DESCRIPTOR);
        return new ListItem(title, items);
    }
}
