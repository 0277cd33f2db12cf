package com.jz.jeremistensura.incarnation;

import com.jz.jeremistensura.registry.ModEntities;
import com.jz.jeremistensura.scenario.WorldScenarioManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NpcIncarnationManager {
    private NpcIncarnationManager() {}

    /** Places a new Incarnation on the surface at pos with the given data; null if the level refuses it. */
    public static NpcIncarnationEntity spawn(ServerLevel level, BlockPos pos, WorldScenarioManager.Grade grade,
                                             NpcIncarnationData.ScenarioScope scope, UUID scenarioId) {
        // create returns null when the type cannot be made in this level.
        NpcIncarnationEntity npc = ModEntities.NPC_INCARNATION.get().create(level);
        if (npc == null) return null;
        // Snaps to the highest solid block, ignoring leaves, so it lands on the ground rather than
        // on treetops.
        BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
        // The +0.5 offsets centre it on the block; the yaw is random in 0..360.
        npc.moveTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        // Data is set before the entity is added, so even its first save carries the scenario
        // binding.
        npc.setData(new NpcIncarnationData(grade, scope, scenarioId));
        return level.addFreshEntity(npc) ? npc : null;
    }
}
