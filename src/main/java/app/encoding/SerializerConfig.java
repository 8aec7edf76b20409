package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * What JsonSerializer writes with, as firebase-encoders-json's JsonDataEncoderBuilder holds it: the
 * encoders by type, the fallback for types without one, and whether null fields are left out.
 */
public final class SerializerConfig {
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
  public ObjectEncoder<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
  public boolean ignoreNullValues;
}
