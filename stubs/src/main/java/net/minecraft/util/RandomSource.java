// Stand-in for Minecraft 1.21.1's RandomSource (stubs/: not the real game).
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() { return new RandomSource(); }

    public int nextInt(int bound) { return random.nextInt(bound); }
    public double nextDouble() { return random.nextDouble(); }
    public float nextFloat() { return random.nextFloat(); }
}
