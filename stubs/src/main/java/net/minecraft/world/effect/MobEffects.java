// Stand-in for Minecraft 1.21.1's MobEffects (stubs/: not the real game).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect());

    private MobEffects() {}
}
