// Stand-in for Minecraft 1.21.1's Heightmap (stubs/: not the real game): every non-air block blocks motion here.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
