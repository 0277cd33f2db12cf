// Stand-in for Minecraft 1.21.1's MeleeAttackGoal (stubs/: not the real game): walk to the target, hit it once a
// second when within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private static final double REACH_SQR = 4.0;
    private final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && target.level() == mob.level();
    }

    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        mob.getNavigation().moveTo(target, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        // Reach is a fixed two-block distance between positions, not measured from bounding boxes
        // as in Minecraft.
        if (ticksUntilNextAttack == 0 && mob.distanceToSqr(target) <= REACH_SQR) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(target);
        }
    }
}
