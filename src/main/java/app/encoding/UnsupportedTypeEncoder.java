/*
 * Fallback object encoder that rejects every value by throwing an EncodingException naming the
 * value's class.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnsupportedTypeEncoder implements ObjectEncoder<Object> {

  public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

  @Override
  public final void encode(Object value, ObjectEncoderContext encoderContext) {
    // For anonymous or local classes getCanonicalName is null, so the message then ends in null.
    throw new EncodingException(new StringBuilder("Couldn't find encoder for type ")
        .append(value.getClass().getCanonicalName())
        .toString());
  }
}
