package randomsource;

import java.util.Random;

import randomsource.a_2;

public final class ThreadLocalRandom extends a_2 {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random b() {
        // The value held by storage must be a Random, or the cast throws.
        Object impl = storage.get();
        return (Random) impl;
    }
}
