// Stand-in for Minecraft's RandomSource, over a seedable java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource m_216327_() { return new RandomSource(new Random().nextLong()); } // create

    public void m_188584_(long seed) { random.setSeed(seed); } // setSeed
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
    public double m_188500_() { return random.nextDouble(); } // nextDouble
    public float m_188501_() { return random.nextFloat(); } // nextFloat
    public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
}
