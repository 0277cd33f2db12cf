package com.jz.jeremistensura.item;

import com.jz.jeremistensura.client.GuidebookScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GuidebookItem extends Item {
    public GuidebookItem(Properties properties) {
        super(properties);
    }

    /** Opens the manual on the client; the screen class is reached only there, so a dedicated server never loads it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) GuidebookScreen.open();
        // Returns the held stack unchanged; sidedSuccess gives success on the client and consume
        // on the server.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
