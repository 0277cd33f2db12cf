// Stand-in for Minecraft 1.21.1's DataFixTypes (stubs/: not the real game): no data fixing is done here.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
