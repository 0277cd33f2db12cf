// Stand-in for Minecraft 1.21.1's ItemStack (stubs/: not the real game).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return item.use(level, player, hand);
    }
}
