package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import k8.a_2;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        // An anonymous subclass such as new TypeToken<List<String>>() {} records T in its generic
        // superclass, and it is read from there.
        Type superclass = getClass().getGenericSuperclass();
        // A direct new TypeToken() has a plain Class superclass with no type argument, so it is
        // rejected.
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        type = a_2.a(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) a_2.f(type);
        // The hash is computed once; type is final, so it cannot go stale.
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = a_2.a(Objects.requireNonNull(type));
        rawType = (Class<? super T>) a_2.f(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares only the stored types, so tokens of different subclasses can be equal.
        return other instanceof TypeToken && a_2.d(type, ((TypeToken<?>) other).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return a_2.j(type);
    }
}
