// Stand-in for Minecraft 1.21.1's Player (stubs/: not the real game): one hand that holds an item.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private ItemStack held;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) { return held; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { held = stack; }
    /**
     * Messages are dropped here.
     */
    public void displayClientMessage(Component message, boolean actionBar) {}
}
