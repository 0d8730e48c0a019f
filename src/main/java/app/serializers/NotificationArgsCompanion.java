/*
 * Returns the one shared serializer instance for notification arguments.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class NotificationArgsCompanion {
    public final KSerializer serializer() {
        return NotificationArgsSerializer.INSTANCE;
    }
}
