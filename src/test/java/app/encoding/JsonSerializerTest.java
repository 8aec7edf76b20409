/*
 * Checks that JsonSerializer writes an object with the encoder registered for its class in
 * SerializerConfig. ignoreNullValues decides whether a null field is written as null or dropped. A
 * class with no encoder throws EncodingException naming it. Voucher has an encoder and Unknown has
 * none.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {
    static final class Voucher {
        final int amount;
        final String code;
        Voucher(int amount, String code) { this.amount = amount; this.code = code; }
    }

    static final class Unknown {}

    private static JsonSerializer serializer(boolean ignoreNullValues) {
        SerializerConfig config = new SerializerConfig();
        // The encoder adds amount before code, so the expected JSON keeps that order.
        config.objectEncoders.put(Voucher.class, (ObjectEncoder<Voucher>) (v, ctx) -> ctx.add("amount", v.amount).add("code", v.code));
        config.ignoreNullValues = ignoreNullValues;
        return new JsonSerializer(config);
    }

    @Test
    public void serializesWithTheConfigsEncodersAndNullSetting() {
        assertEquals("{\"amount\":15,\"code\":\"A1\"}", serializer(false).serialize(new Voucher(15, "A1")));
        assertEquals("{\"amount\":15,\"code\":null}", serializer(false).serialize(new Voucher(15, null)));
        assertEquals("{\"amount\":15}", serializer(true).serialize(new Voucher(15, null)));
    }

    @Test
    public void unsupportedTypeThrowsNamingTheType() {
        EncodingException e = assertThrows(EncodingException.class, () -> serializer(false).serialize(new Unknown()));
        // The name has a dot before Unknown, as Class.getCanonicalName gives, not the $ of
        // getName.
        assertEquals("Couldn't find encoder for type app.encoding.JsonSerializerTest.Unknown", e.getMessage());
    }
}
