/*
 * Serializes Config by hand through kotlinx.serialization. The descriptor declares two elements,
 * serialize writes them by index, and deserialize reads them back in whatever order the format
 * reports, delegating params to ParamsSerializer.
 */
package model;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.internal.IntCompanionObject;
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
 * Writes a Config as its version and its params (through ParamsSerializer), and reads it back.
 */
public final class ConfigSerializer implements KSerializer<Config> {
    public static final ConfigSerializer INSTANCE = new ConfigSerializer();

    /**
     * The element order here fixes the indices used below: version is 0 and params is 1.
     * "model.Config" is the serial name that formats may record.
     */
    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor("model.Config",
            new SerialDescriptor[0], builder -> {
                // The final false marks the element as not optional.
                builder.element("version", BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE).getDescriptor(),
                        Collections.emptyList(), false);
                builder.element("params", ParamsSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                return Unit.INSTANCE;
            });

    private ConfigSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Config value) {
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        // Each element is written under its descriptor index, 0 for version and 1 for params, and
        // endStructure must follow the last one.
        output.encodeIntElement(DESCRIPTOR, 0, value.version);
        output.encodeSerializableElement(DESCRIPTOR, 1, ParamsSerializer.INSTANCE, value.params);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public Config deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        // These start values stay if an element never arrives: a missing version gives 0 and
        // missing params give null.
        int version = 0;
        Params params = null;
        // decodeElementIndex reports elements as the format delivers them, so the loop handles any
        // order until DECODE_DONE.
        for (int index; (index = input.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            switch (index) {
                case 0: version = input.decodeIntElement(DESCRIPTOR, 0); break;
                case 1: params = input.decodeSerializableElement(DESCRIPTOR, 1, ParamsSerializer.INSTANCE, params); break;
                // An index outside the descriptor fails the whole decode with
                // SerializationException.
                default: throw new SerializationException("Unexpected element index " + index);
            }
        }
        input.endStructure(DESCRIPTOR);
        return new Config(version, params);
    }
}
