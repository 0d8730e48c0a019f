/*
 * Converts response messages to and from a structured format with four elements: type, id and
 * status, which are plain strings, and data, which is a nullable string. The static block creates
 * the single instance before the descriptor that refers to it, and all four elements are
 * registered as not optional. Deserialize loops over element indices in the order the decoder
 * gives them and sets one bit per element. It throws unless the mask is full. Serialize writes all
 * four elements, so anything it produces meets that requirement.
 */
package app.serializers;

import com.bellavia.mobile.ui.model.JavascriptResponseMessage;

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

public final class JavascriptResponseMessageSerializer implements GeneratedSerializer {
    public static final JavascriptResponseMessageSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        JavascriptResponseMessageSerializer javascriptResponseMessageSerializer = new JavascriptResponseMessageSerializer();
        INSTANCE = javascriptResponseMessageSerializer;
        // The element count given here, 4, must match the number of addElement calls below and the
        // size of the childSerializers array.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavia.mobile.ui.model.JavascriptResponseMessage", javascriptResponseMessageSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("status", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Entry 3 wraps the string serializer as nullable, and serialize uses it for data. The
        // first three entries are plain and go through the string element calls.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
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
        String type = null;
        String id = null;
        String status = null;
        String data = null;
        // Bit mask of the fields that were read
        int seenFields = 0;
        int decoding = 1;
        // Ends when the decoder returns -1. A repeated key for any element replaces the value read
        // before it.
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
            } else if (index == 2) {
                status = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                seenFields |= 4;
            } else {
                if (index != 3) {
                    // Any index other than 0 to 3 falls outside the descriptor and aborts the
                    // decode.
                    throw new UnknownFieldException(index);
                }
                // The nullable element call handles an explicit null before using the plain string
                // serializer. That null still sets bit 8, because the key was present.
                data = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, data);
                seenFields |= 8;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // All four fields are required: a missing one fails the decode, naming the fields that the
        // mask lacks.
        if ((seenFields & 15) != 15) {
            // Example: input with only type and status gives 1 | 4 = 5, and 5 & 15 is 5. Bits 2
            // and 8 are missing, so both id and data are reported.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, serialDescriptor);
        }
        return new JavascriptResponseMessage(type, id, status, data);
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        JavascriptResponseMessage value = (JavascriptResponseMessage) obj;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Each field is written in index order; endStructure has to follow to close the object.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, value.getType());
        compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getId());
        compositeEncoder.encodeStringElement(serialDescriptor, 2, value.getStatus());
        // Data is written even when it is null, so the four keys that deserialize insists on
        // always appear.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, childSerializers()[3], value.getData());
        compositeEncoder.endStructure(serialDescriptor);
    }
}
