/*
 * Serializes an object to JSON by passing it to a new JsonWriter built from the encoders and null
 * handling in a SerializerConfig. serialize returns the result as a string, while writeTo streams
 * it to a Writer.
 */
package app.encoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class JsonSerializer {

  public final SerializerConfig config;

  public final String serialize(Object objectToSerialize) {
    StringWriter stringWriter = new StringWriter();
    try {
      this.writeTo(objectToSerialize, stringWriter);
    } catch(IOException ignored)  {
    }
    return stringWriter.toString();
  }

  public final void writeTo(
      Object objectToSerialize, Writer writer) throws IOException {
    JsonWriter jsonWriter = new JsonWriter(
        writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
    jsonWriter.writeValue(objectToSerialize);
    jsonWriter.finish();
    jsonWriter.writer.flush();
  }

  public JsonSerializer(SerializerConfig config) {
    this.config = config;
  }

}
