// Stand-in for the host (Minecraft): seeded random number source.
package net.minecraft.util;

import java.util.Random;

/**
 * Only two draws exist here; Minecraft's RandomSource also has nextFloat, fork and more.
 */
public interface RandomSource {
    static RandomSource create(long seed) {
        return new Seeded(seed);
    }

    static RandomSource create() {
        return new Seeded(System.nanoTime() ^ 0x5DEECE66DL);
    }

    // nextDouble in [0, 1)
    double m_188500_();

    // nextInt in [0, bound)
    int m_188503_(int bound);

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }
    }
}
