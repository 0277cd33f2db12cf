package com.jz.jeremistensura.registry;

import com.jz.jeremistensura.JeremisTensura;
import com.jz.jeremistensura.item.GuidebookItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, JeremisTensura.MODID);

    public static final DeferredHolder<Item, GuidebookItem> GUIDEBOOK =
            ITEMS.register("guidebook", () -> new GuidebookItem(new Item.Properties().stacksTo(1)));

    private ModItems() {}
}
