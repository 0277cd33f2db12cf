// Stand-in for Minecraft 1.21.1's MobEffect (stubs/: not the real game).
package net.minecraft.world.effect;

public class MobEffect {}
