package com.jz.jeremistensura.client;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.registry.ModEntities;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws an NPC Incarnation as a player model in vanilla's default player skin. Client only. */
public class NpcIncarnationRenderer extends HumanoidMobRenderer<NpcIncarnationEntity, HumanoidModel<NpcIncarnationEntity>> {
    public NpcIncarnationRenderer(EntityRendererProvider.Context context) {
        // Uses vanilla's baked player layer; 0.5 is the shadow radius.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    /**
     * Called only on the client, from the mod constructor.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(EntityRenderersEvent.RegisterRenderers.class,
                event -> event.registerEntityRenderer(ModEntities.NPC_INCARNATION.get(), NpcIncarnationRenderer::new));
    }

    @Override
    public ResourceLocation getTextureLocation(NpcIncarnationEntity entity) {
        // Every Incarnation shares one skin, whatever its data.
        return DefaultPlayerSkin.getDefaultTexture();
    }
}
