package com.jz.jeremistensura.registry;

import com.jz.jeremistensura.JeremisTensura;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Attached to the mod bus by the mod constructor; holders resolve only after registration.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, JeremisTensura.MODID);

    /** Copies vanilla's barrier: unbreakable, and see-through through the barrier model its blockstate points at. */
    public static final DeferredHolder<Block, Block> DOKKAEBI_BARRIER =
            BLOCKS.register("dokkaebi_barrier", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.BARRIER)));

    private ModBlocks() {}
}
