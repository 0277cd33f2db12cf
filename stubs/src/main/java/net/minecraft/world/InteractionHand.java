// Stand-in for Minecraft 1.21.1's InteractionHand (stubs/: not the real game).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
