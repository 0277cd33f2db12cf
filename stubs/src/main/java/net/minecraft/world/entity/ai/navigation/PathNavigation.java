// Stand-in for Minecraft 1.21.1's PathNavigation (stubs/: not the real game): walks straight at the destination,
// or after an entity, on the ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private Entity followed;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        destination = new Vec3(x, y, z);
        followed = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        followed = entity;
        destination = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        destination = null;
        followed = null;
    }

    public BlockPos getTargetPos() {
        Vec3 goal = followed != null ? followed.position() : destination;
        return goal == null ? null : BlockPos.containing(goal.x, goal.y, goal.z);
    }

    public void tick() {
        Vec3 goal = followed != null ? followed.position() : destination;
        if (goal == null) return;
        Vec3 step = goal.subtract(mob.position());
        double distance = Math.sqrt(step.horizontalDistanceSqr()), pace = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        double x = goal.x, z = goal.z;
        if (distance > pace) {
            x = mob.getX() + step.x * pace / distance;
            z = mob.getZ() + step.z * pace / distance;
        } else if (followed == null) {
            destination = null;
        }
        // Height snaps to the column's top each step, so walls of any height are walked over at
        // once, unlike Minecraft's pathfinding.
        mob.setPos(x, mob.level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.containing(x, mob.getY(), z)).getY(), z);
    }
}
