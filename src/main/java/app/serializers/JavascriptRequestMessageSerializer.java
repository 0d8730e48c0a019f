/*
 * Converts request messages to and from a structured format with three elements: a string type, a
 * string id and a nullable map of strings to strings called data. A static block creates the
 * single instance and then the descriptor that names the elements by index. Both deserialize and
 * serialize walk that descriptor, and both take the data serializer from childSerializers. Reading
 * accepts the elements in whatever order the decoder reports them, records each one in a bit mask,
 * and rejects the result unless all three were seen.
 */
package app.serializers;

import com.bellavia.mobile.ui.model.JavascriptRequestMessage;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class JavascriptRequestMessageSerializer implements GeneratedSerializer {
    public static final JavascriptRequestMessageSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The instance has to exist before the descriptor, because the descriptor is built with a
        // reference to it.
        JavascriptRequestMessageSerializer javascriptRequestMessageSerializer = new JavascriptRequestMessageSerializer();
        INSTANCE = javascriptRequestMessageSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavia.mobile.ui.model.JavascriptRequestMessage", javascriptRequestMessageSerializer, 3);
        // Passing false marks the element as not optional. So deserialize demands the data key
        // too, even though its value may be null.
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Only data may be null. Its serializer is entry 2 of this list, which deserialize and
        // serialize also use, so the three stay in step.
        KSerializer dataSerializer = BuiltinSerializersKt.getNullable(BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE));
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, dataSerializer};
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] childSerializers = childSerializers();
        // Bit mask of the fields that were read
        int seenFields = 0;
        String type = null;
        String id = null;
        Map data = null;
        // Stays 1 until the decoder returns -1, which means no elements remain. Keys may come in
        // any order, and a repeated string key overwrites the earlier value.
        int decoding = 1;
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = 0;
            } else if (index == 0) {
                type = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                seenFields |= 1;
            } else if (index == 1) {
                id = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                seenFields |= 2;
            } else {
                if (index != 2) {
                    // Indices past 2 are not in this descriptor, so the decode stops here instead
                    // of dropping the element unnoticed.
                    throw new UnknownFieldException(index);
                }
                // The current map is handed in as the previous value for a repeated key. An
                // explicit null decodes to null and still sets bit 4, so it counts as present.
                data = (Map) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, childSerializers[2], data);
                seenFields |= 4;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // All three fields are required: a missing one fails the decode, naming the fields that the
        // mask lacks.
        if ((seenFields & 7) != 7) {
            // Example: type and data present but id absent gives seenFields 1 | 4 = 5, and 5 & 7
            // is 5. Bit 2 is therefore missing, and the descriptor names that element as id.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, serialDescriptor);
        }
        return new JavascriptRequestMessage(type, id, (Map<String, String>) data);
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        JavascriptRequestMessage value = (JavascriptRequestMessage) obj;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Each field is written in index order. endStructure must come after that to close the object.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, value.getType());
        compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getId());
        // Data is written even when it is null, so the output always has the data key that
        // deserialize requires.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, childSerializers()[2], value.getData());
        compositeEncoder.endStructure(serialDescriptor);
    }
}
