// Stand-in for Minecraft 1.21.1's Mob (stubs/: not the real game): a target, a navigation, and goals run each tick.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {}

    public static AttributeSupplier.Builder createMobAttributes() { return AttributeSupplier.builder(); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public PathNavigation getNavigation() { return navigation; }

    public boolean doHurtTarget(Entity target) {
        // Deals only the attack-damage value, with no knockback, enchantment bonus or fire, unlike
        // Minecraft.
        return target.hurt(new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
