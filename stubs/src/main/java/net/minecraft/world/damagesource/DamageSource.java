// Stand-in for Minecraft 1.21.1's DamageSource (stubs/: not the real game): who dealt the damage, if anyone.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(Entity attacker) {
        this.attacker = attacker;
    }

    public Entity getEntity() { return attacker; }
}
