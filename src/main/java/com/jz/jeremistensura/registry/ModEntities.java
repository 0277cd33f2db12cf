package com.jz.jeremistensura.registry;

import com.jz.jeremistensura.JeremisTensura;
import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, JeremisTensura.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<NpcIncarnationEntity>> NPC_INCARNATION = ENTITY_TYPES.register("npc_incarnation",
            () -> EntityType.Builder.of(NpcIncarnationEntity::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build("npc_incarnation"));

    private ModEntities() {}
}
