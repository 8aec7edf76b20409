/*
 * Gives each thread its own java.util.Random, created on that thread's first call, so threads
 * never share one generator.
 */
package randomsource;

import java.util.Random;

public final class ThreadLocalRandom extends RandomBase {
    public final ThreadLocal<Random> storage = ThreadLocal.withInitial(Random::new);

    public final Random getImpl() {
        return storage.get();
    }

    /** Draws from this thread's Random. */
    @Override
    public final int nextInt() {
        return getImpl().nextInt();
    }
}
