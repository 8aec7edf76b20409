package app.encoding;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Writes values as JSON to writer through firebase-encoders-json, with the given encoders. */
final class JsonWriter {
  final Writer writer;
  private final DataEncoder encoder;

  @SuppressWarnings({"unchecked", "rawtypes"})
  JsonWriter(
      Writer writer,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder,
      boolean ignoreNullValues) {
    this.writer = writer;
    JsonDataEncoderBuilder builder =
        new JsonDataEncoderBuilder()
            .registerFallbackEncoder(fallbackEncoder)
            .ignoreNullValues(ignoreNullValues);
    objectEncoders.forEach((type, encoder) -> builder.registerEncoder((Class) type, (ObjectEncoder) encoder));
    valueEncoders.forEach((type, encoder) -> builder.registerEncoder((Class) type, (ValueEncoder) encoder));
    encoder = builder.build();
  }

  /** Writes one value; the JSON text is complete (and flushed) when this returns. */
  void writeValue(Object value) throws IOException {
    encoder.encode(value, writer);
  }

  /** Nothing left to close: writeValue closes its encoding context itself. */
  void finish() {}
}
