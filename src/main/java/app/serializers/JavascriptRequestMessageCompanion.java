/*
 * Returns the one shared serializer instance for request messages; nothing is created per call.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class JavascriptRequestMessageCompanion {
    public final KSerializer serializer() {
        return JavascriptRequestMessageSerializer.INSTANCE;
    }
}
