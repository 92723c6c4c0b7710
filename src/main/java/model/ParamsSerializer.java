/*
 * Serializes Params by hand through kotlinx.serialization as a one-element structure. Its single
 * element, index 0, is a string-to-string map, and ConfigSerializer nests the whole structure as
 * its params element.
 */
package model;

import java.util.Collections;
import java.util.Map;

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
 * Writes Params as its values, a map of names to strings, and reads them back.
 */
public final class ParamsSerializer implements KSerializer<Params> {
    public static final ParamsSerializer INSTANCE = new ParamsSerializer();

    /**
     * STRING is declared before VALUES, and VALUES before DESCRIPTOR, because static initializers
     * run in text order and each one uses the one before.
     */
    private static final KSerializer<String> STRING = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);

    private static final KSerializer<Map<String, String>> VALUES = BuiltinSerializersKt.MapSerializer(STRING, STRING);

    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor("model.Params",
            new SerialDescriptor[0], builder -> {
                // This is the only element, so values always has index 0.
                builder.element("values", VALUES.getDescriptor(), Collections.emptyList(), false);
                return Unit.INSTANCE;
            });

    private ParamsSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Params value) {
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        // The whole map is written through VALUES as one element, and its key and value strings
        // use STRING.
        output.encodeSerializableElement(DESCRIPTOR, 0, VALUES, value.values);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public Params deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        // values stays null when the input holds no values element, which gives a Params with a
        // null map.
        Map<String, String> values = null;
        for (int index; (index = input.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            // Any index other than 0 throws SerializationException, since the descriptor declares
            // only one element.
            if (index != 0) {
                throw new SerializationException("Unexpected element index " + index);
            }
            values = input.decodeSerializableElement(DESCRIPTOR, 0, VALUES, values);
        }
        input.endStructure(DESCRIPTOR);
        return new Params(values);
    }
}
