package app.encoding;

/**
 * Fallback encoder that always throws, naming the value's class; a null value throws
 * NullPointerException instead.
 */
public final class UnsupportedTypeEncoder implements u7.d_2 {

  public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

  @Override
  public final void a(Object value, Object encoderContext) {
    u7.e_2 context = (u7.e_2) encoderContext;
    SerializerConfig.Companion companion = SerializerConfig.Companion;
    throw new u7.b_2(android.support.v4.media.a_2.B("Couldn't find encoder for type ")
        .append(value.getClass().getCanonicalName())
        .toString());
  }
}
