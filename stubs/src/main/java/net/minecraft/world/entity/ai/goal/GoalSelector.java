// Stand-in for Minecraft 1.21.1's GoalSelector (stubs/: not the real game): every usable goal runs; no priorities.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(goal); }

    public void tick() {
        // Priorities are ignored; every usable goal ticks, every time.
        for (Goal goal : goals) if (goal.canUse()) goal.tick();
    }
}
