/*
 * Checks the JSON serializers through kotlinx.serialization's default Json. Notification arguments
 * should tolerate absent fields in both directions. Bridge request and response messages should
 * reject input that lacks a required key.
 */
package app.serializers;

import com.bellavia.mobile.ui.model.NotificationArgs;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

import static org.junit.Assert.*;

public class SerializersTest {
    @Test
    public void notificationArgsKeepAbsentFieldsNullAndOmitThem() {
        // Only env is given, so accountId should decode to null. The encode below expects the null
        // env to be left out rather than written as null.
        assertEquals(new NotificationArgs(null, "dev"), Json.Default.decodeFromString(NotificationArgsSerializer.INSTANCE, "{\"env\":\"dev\"}"));
        assertEquals("{\"accountId\":\"42\"}", Json.Default.encodeToString(NotificationArgsSerializer.INSTANCE, new NotificationArgs("42", null)));
    }

    @Test
    public void requestAndResponseNeedEveryField() {
        MissingFieldException request = assertThrows(MissingFieldException.class,
                () -> Json.Default.decodeFromString(JavascriptRequestMessageSerializer.INSTANCE, "{\"type\":\"a\",\"data\":null}"));
        // data is present as an explicit null, so id is the only key reported missing. The
        // response case likewise names only status.
        assertEquals(java.util.List.of("id"), request.getMissingFields());
        MissingFieldException response = assertThrows(MissingFieldException.class,
                () -> Json.Default.decodeFromString(JavascriptResponseMessageSerializer.INSTANCE, "{\"type\":\"a\",\"id\":\"1\",\"data\":null}"));
        assertEquals(java.util.List.of("status"), response.getMissingFields());
    }
}
