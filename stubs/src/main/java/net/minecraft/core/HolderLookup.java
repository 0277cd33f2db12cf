// Stand-in for Minecraft 1.21.1's HolderLookup (stubs/: not the real game): only the Provider type.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
