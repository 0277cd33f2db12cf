// Stand-in for Minecraft 1.21.1's Enemy (stubs/: not the real game).
package net.minecraft.world.entity.monster;

public interface Enemy {}
