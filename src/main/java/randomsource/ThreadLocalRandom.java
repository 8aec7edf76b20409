package randomsource;

import java.util.Random;

public final class ThreadLocalRandom extends RandomBase {
    public final ThreadLocal<Random> storage = ThreadLocal.withInitial(Random::new);

    public final Random getImpl() {
        // The value held by storage must be a Random, or the cast throws.
        Object impl = storage.get();
        return (Random) impl;
    }

    /** Draws from this thread's Random. */
    @Override
    public final int nextInt() {
        return getImpl().nextInt();
    }
}
