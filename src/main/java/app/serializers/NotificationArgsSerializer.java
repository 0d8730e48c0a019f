/*
 * Converts notification arguments, two nullable strings called accountId and env, to and from a
 * structured format. The static block creates the single instance and a descriptor that marks both
 * elements optional. Deserialize therefore accepts input that lacks either key and leaves that
 * value null. Serialize skips a null element unless the encoder asks for defaults, so null works
 * as the default that decoding fills back in.
 */
package app.serializers;

import com.bellavia.mobile.ui.model.NotificationArgs;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class NotificationArgsSerializer implements GeneratedSerializer {
    public static final NotificationArgsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        NotificationArgsSerializer notificationArgsSerializer = new NotificationArgsSerializer();
        INSTANCE = notificationArgsSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavia.mobile.ui.model.NotificationArgs", notificationArgsSerializer, 2);
        // Passing true marks the element optional. This lets the format leave it out on output and
        // accept its absence on input.
        pluginGeneratedSerialDescriptor.addElement("accountId", true);
        pluginGeneratedSerialDescriptor.addElement("env", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Both entries are nullable string serializers, and serialize takes its element
        // serializers from this array by index.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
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
        String accountId = null;
        String env = null;
        // Bit mask of the fields that were read
        int seenFields = 0;
        int decoding = 1;
        // Runs until the decoder reports -1. Keys may arrive in either order, and an index above 1
        // aborts with UnknownFieldException.
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = 0;
            } else if (index == 0) {
                // The current value is passed as the previous one, so a repeated key replaces it.
                // An explicit null ends up the same as an absent key.
                accountId = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, accountId);
                seenFields |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                env = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, env);
                seenFields |= 2;
            }
        }
        // The structure is closed only after the loop has read every element the decoder reported.
        compositeDecoder.endStructure(serialDescriptor);
        // Neither field is required, so an absent key leaves its default null.
        return new NotificationArgs(accountId, env);
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        NotificationArgs value = (NotificationArgs) obj;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // A null field keeps its default and is written only when the format encodes defaults.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.getAccountId() != null) {
            // Example: accountId "a1" and env null, with defaults not encoded, writes only
            // accountId. Decoding that output gives accountId "a1" and env null again, so the
            // round trip holds.
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, childSerializers()[0], value.getAccountId());
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.getEnv() != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, childSerializers()[1], value.getEnv());
        }
        compositeEncoder.endStructure(serialDescriptor);
    }
}
