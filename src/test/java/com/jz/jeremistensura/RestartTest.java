/*
 * Runs Green Zone for 40 ticks and saves. It then opens a second MinecraftServer over the same
 * folder and checks that the zones, the NPCs and the per-tick and daily rules carry on.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.scenario.GreenZoneScenarioData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A new server over the same world save carries the running scenario on. */
class RestartTest {
    @Test
    void newServerOverTheSaveRestoresTheScenarioAndItsNpcsBinding(@TempDir Path world) {
        Host.Arena before = Host.startGreenZone(world, "Alex");
        before.tick(40);
        // The running scenario's id, which every NPC must still be bound to after the restart.
        UUID scenario = GreenZoneScenarioData.get(before.server()).state().getUUID("ScenarioId");
        Map<BlockPos, Boolean> zones = before.zones();
        before.server().saveEverything();

        // Host.server is not called again; the new server only reads the save written by
        // saveEverything.
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alex = Host.join(server, "Alex", 2);
        Host.Arena after = new Host.Arena(server, server.overworld(), List.of(alex), before.center());
        assertEquals(zones, after.zones());
        List<NpcIncarnationEntity> npcs = ZoneRulesTest.npcs(after);
        assertEquals(8, npcs.size());
        assertTrue(npcs.stream().allMatch(npc -> npc.scenarioId().orElseThrow().equals(scenario)));

        // Moving the NPC 90 blocks east puts it outside the barrier ring at 72.
        Host.moveTo(npcs.get(0), after.center(), 90);
        Host.type(alex, Host.START);
        // A second start is refused while the saved scenario is still running.
        assertTrue(GreenZoneStartTest.last(alex.chat).contains("Green Zone did not start"));
        after.tick(5);
        assertEquals(65.0, npcs.get(0).getX() - after.center().getX(), 1.0);
        // Jumps to the last tick of the current day. For example, 24_040 / 24_000 * 24_000 +
        // 23_999 = 47_999, so the next tick begins a new day and one zone is destroyed.
        after.world().setDayTime(after.world().getDayTime() / 24_000 * 24_000 + 23_999);
        after.tick(1);
        assertEquals(zones.size() - 1, after.zones().size());
    }
}
