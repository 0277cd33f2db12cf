// Stand-in for Minecraft 1.21.1's InteractionResultHolder (stubs/: not the real game).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(); }
    /**
     * Both ignore their argument and hold no result, unlike the game's holder.
     */
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) { return new InteractionResultHolder<>(); }
}
