// Stand-in for Minecraft 1.21.1's ChunkPos (stubs/: not the real game).
package net.minecraft.world.level;

public class ChunkPos {
    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
