package com.jz.jeremistensura;

import com.jz.jeremistensura.client.NpcIncarnationRenderer;
import com.jz.jeremistensura.command.ModCommands;
import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.registry.ModBlocks;
import com.jz.jeremistensura.registry.ModEntities;
import com.jz.jeremistensura.registry.ModItems;
import com.jz.jeremistensura.scenario.GreenZoneScenarioManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The mod's entry class. The loader constructs it with the mod event bus; it registers the mod's registries, the NPC
 * Incarnation's attributes, the game-event listeners that drive the Green Zone scenario and the admin command.
 */
@Mod(JeremisTensura.MODID)
public final class JeremisTensura {
    public static final String MODID = "jeremis_tensura";

    /**
     * The loader passes the mod bus and the physical side. The registries must be attached to the
     * mod bus here, before registration runs, or their holders never resolve.
     */
    public JeremisTensura(IEventBus modBus, Dist dist) {
        ModBlocks.BLOCKS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        // Every living entity type needs default attributes. Without this put, the Incarnation
        // type would have none.
        modBus.addListener(EntityAttributeCreationEvent.class,
                event -> event.put(ModEntities.NPC_INCARNATION.get(), NpcIncarnationEntity.createAttributes().build()));
        // Renderer classes are client-only. Registering them only on the client keeps a dedicated
        // server from loading them.
        if (dist.isClient()) NpcIncarnationRenderer.register(modBus);

        // Post runs once per server tick, after the server's own tick work.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> GreenZoneScenarioManager.tick(event.getServer()));
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, event -> {
            // Cancelling drops the whole hit. The source entity is null for environmental damage,
            // so the manager must accept null.
            if (GreenZoneScenarioManager.blockIncomingDamage(event.getEntity(), event.getSource().getEntity())) event.setCanceled(true);
        });
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            // Only breaks by a server-side player reach the manager.
            if (event.getPlayer() instanceof ServerPlayer player) GreenZoneScenarioManager.onBlockBroken(player, event.getPos());
        });
        NeoForge.EVENT_BUS.addListener(ExplosionEvent.Detonate.class, event -> {
            // Detonate fires before blocks are removed, so the manager sees and can act on the
            // affected list.
            if (event.getLevel() instanceof ServerLevel level) GreenZoneScenarioManager.onExplosion(level, event.getAffectedBlocks());
        });
        // Fires each time the server builds its command dispatcher.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> ModCommands.register(event.getDispatcher()));
    }
}
