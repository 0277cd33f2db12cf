// Stand-in for Minecraft 1.21.1's Goal (stubs/: not the real game).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();

    public void tick() {}
}
