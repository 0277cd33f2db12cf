package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.jz.jeremistensura.nebula.CoinManager;
import com.jz.jeremistensura.scenario.GreenZoneScenarioData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/** The horde comes in batches; beating it pays every participant, running out of time kills them. */
class EmergencyDefenseTest {
    @Test
    void hordeArrivesInBatchesOfEightAndDefeatingItRewardsEveryParticipant(@TempDir Path world) {
        Host.Arena arena = emergency(world);
        // One tick brings the first batch of 8.
        arena.tick(1);
        assertEquals(8, horde(arena).size());
        // The full horde of 120 is 15 batches of 8, reached within these 21 ticks.
        arena.tick(20);
        List<Mob> horde = horde(arena);
        assertEquals(120, horde.size());
        horde.forEach(Mob::kill);
        // The extra ticks let the manager see the horde dead and pay out.
        arena.tick(10);
        for (ServerPlayer player : arena.players()) {
            assertEquals(2000, CoinManager.get(player));
            assertTrue(player.getPersistentData().getBoolean("JeremisMainScenario3Complete"));
            // Reads the first recorded story event, whose grade is stored in lower case.
            assertEquals("b", player.getPersistentData().getList("JeremisStoryEvents", Tag.TAG_COMPOUND).getCompound(0).getString("Grade"));
            assertEquals("[GOLD] Emergency Defense cleared. +2000 Coins", player.chat.get(player.chat.size() - 1).toString());
        }
        assertCleanedUp(arena);
    }

    @Test
    void runningOutOfTimeKillsTheParticipantsAndCleansUp(@TempDir Path world) {
        Host.Arena arena = emergency(world);
        // 23,999 + 1 = 24,000 ticks; players are still alive one tick before the limit and dead on
        // it.
        arena.tick(23_999);
        assertTrue(arena.players().stream().allMatch(ServerPlayer::isAlive));
        arena.tick(1);
        assertTrue(arena.players().stream().noneMatch(ServerPlayer::isAlive));
        assertTrue(horde(arena).isEmpty());
        assertEquals(0, CoinManager.get(arena.players().get(0)));
        assertCleanedUp(arena);
    }

    private static Host.Arena emergency(Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex", "Sam");
        // Breaking the block under every zone destroys all of them, which brings Emergency
        // Defense.
        for (BlockPos zone : arena.zones().keySet()) arena.players().get(0).gameMode.destroyBlock(zone.offset(0, -1, 0));
        return arena;
    }

    private static List<Mob> horde(Host.Arena arena) {
        // Horde mobs are told apart by this tag.
        return Host.scenarioMobs(arena.world(), arena.center(), "JeremisEmergencyDefense");
    }

    /**
     * Package-visible so other tests can check the same teardown.
     */
    static void assertCleanedUp(Host.Arena arena) {
        assertEquals(0, Host.barrierBlocks(arena.world(), arena.center()));
        assertTrue(arena.zones().isEmpty());
        assertTrue(GreenZoneScenarioData.get(arena.server()).state().isEmpty());
    }
}
