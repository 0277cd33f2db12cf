// Stand-in for Minecraft 1.21.1's ModelPart (stubs/: not the real game): names the layer it was baked from.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {}
