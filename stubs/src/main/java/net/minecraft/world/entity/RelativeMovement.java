// Stand-in for Minecraft 1.21.1's RelativeMovement (stubs/: not the real game): teleports here are always absolute.
package net.minecraft.world.entity;

public enum RelativeMovement {}
