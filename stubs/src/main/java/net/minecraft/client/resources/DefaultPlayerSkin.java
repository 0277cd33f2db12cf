// Stand-in for Minecraft 1.21.1's DefaultPlayerSkin (stubs/: not the real game).
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static ResourceLocation getDefaultTexture() {
        return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
