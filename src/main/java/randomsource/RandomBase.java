/*
 * Abstract source of int values. defaultInstance forwards each call to platformRandom, a
 * ThreadLocalRandom, so each thread draws from its own java.util.Random.
 */
package randomsource;

import java.io.Serializable;

public abstract class RandomBase {

    public abstract int nextInt();

    public static final class DefaultRandom extends RandomBase implements Serializable {
        @Override
        public final int nextInt() {
            return platformRandom.nextInt();
        }
    }
    public static final DefaultRandom defaultInstance = new DefaultRandom();

    public static final RandomBase platformRandom = new ThreadLocalRandom();
}
