/*
 * Starts a server through Host, which loads the mods, then checks the results. The objects held by
 * ModBlocks, ModItems and ModEntities must be the very instances registered under this mod's
 * namespace. The guidebook must stack to one, and a new NPC incarnation must have 500 max health.
 * The renderer built for the NPC type must draw the default player skin.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.registry.ModBlocks;
import com.jz.jeremistensura.registry.ModEntities;
import com.jz.jeremistensura.registry.ModItems;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

class ModLoadingTest {
    @Test
    void loaderRegistersBarrierNpcWithAttributesGuidebookAndClientRenderer(@TempDir Path world) {
        MinecraftServer server = Host.server(world);
        assertSame(ModBlocks.DOKKAEBI_BARRIER.get(), BuiltInRegistries.BLOCK.get(id("dokkaebi_barrier")));
        assertSame(ModItems.GUIDEBOOK.get(), BuiltInRegistries.ITEM.get(id("guidebook")));
        assertEquals(1, ModItems.GUIDEBOOK.get().getDefaultMaxStackSize());
        NpcIncarnationEntity npc = ModEntities.NPC_INCARNATION.get().create(server.overworld());
        assertSame(ModEntities.NPC_INCARNATION.get(), BuiltInRegistries.ENTITY_TYPE.get(id("npc_incarnation")));
        // Max health is read from the attribute values a new entity of this type starts with, so
        // 500 checks the attributes registered for the type.
        assertEquals(500.0F, npc.getMaxHealth());
        assertEquals(DefaultPlayerSkin.getDefaultTexture(),
                EntityRenderers.create(ModEntities.NPC_INCARNATION.get(), new EntityRendererProvider.Context()).getTextureLocation(npc));
    }

    /**
     * Builds an id in this mod's namespace; for example, id("guidebook") is JeremisTensura.MODID
     * with the path guidebook.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(JeremisTensura.MODID, path);
    }
}
