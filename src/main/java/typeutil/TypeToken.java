/*
 * Captures a generic Java type at runtime, either from an anonymous subclass's type argument or
 * from a Type passed in, and canonicalizes it with Gson's helpers. The raw class and the hash are
 * fixed in the constructor, and equality compares canonical types.
 */
package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        // For new TypeToken<List<String>>(){} the generic superclass is TypeToken<List<String>>,
        // whose first argument is List<String>; a subclass without a type argument yields a plain
        // Class and is rejected.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    /** The captured type, as Gson reads it (fromJson(json, token.getType())). */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) other).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
