// Stand-in for Minecraft 1.21.1's LivingEntity (stubs/: not the real game): health from its attributes, effects
// that run out (kept, not applied: Resistance does not lessen damage here), and damage that first goes through
// LivingIncomingDamageEvent.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    /**
     * Only the base value set for the entity's type counts; there are no per-entity attribute
     * instances or modifiers, unlike Minecraft.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(getType());
        return supplier != null ? supplier.getValue(attribute) : attribute.value().getDefaultValue();
    }

    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    @Override public void kill() { setHealth(0); }

    public boolean addEffect(MobEffectInstance effect) {
        // A new instance replaces a running one of the same effect; Minecraft merges them, keeping
        // the higher level or longer time.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) return false;
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()) return false;
        setHealth(health - amount);
        return true;
    }

    @Override public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { health = tag.getFloat("Health"); }
}
