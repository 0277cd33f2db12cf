/*
 * Checks the Green Zone clear: the coins, flag, story event and chat line, and the removal of the
 * scenario's monsters and arena. It also checks that a story event with an already recorded unique
 * key is refused.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.jz.jeremistensura.nebula.CoinManager;
import com.jz.jeremistensura.story.StoryEventContext;
import com.jz.jeremistensura.story.StoryEventDispatcher;
import com.jz.jeremistensura.story.StoryEventType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

/** Surviving seven days clears Green Zone. */
class ScenarioClearTest {
    @Test
    void survivingSevenDaysRewardsTheParticipantAndRemovesTheArena(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        // Seven days are 7 × 24_000 = 168_000 ticks, so nothing is paid after 167_999 ticks and
        // the 168_000th tick pays out.
        arena.tick(167_999);
        assertEquals(0, CoinManager.get(alex));
        arena.tick(1);
        assertEquals(1000, CoinManager.get(alex));
        assertTrue(alex.getPersistentData().getBoolean("JeremisMainScenario3Complete"));
        // The clear is the first story event recorded, graded c.
        CompoundTag story = alex.getPersistentData().getList("JeremisStoryEvents", Tag.TAG_COMPOUND).getCompound(0);
        assertEquals("SCENARIO_COMPLETED", story.getString("Type"));
        assertEquals("c", story.getString("Grade"));
        assertEquals("[GOLD] Green Zone cleared after seven days. +1000 Coins", alex.chat.get(alex.chat.size() - 1).toString());
        assertTrue(Host.scenarioMobs(arena.world(), arena.center(), "JeremisGreenZoneMonster").isEmpty());
        EmergencyDefenseTest.assertCleanedUp(arena);
    }

    @Test
    void aStoryEventWhoseUniqueKeyThePlayerHasIsNotRecordedAgain(@TempDir Path world) {
        ServerPlayer alex = Host.join(Host.server(world), "Alex", 0);
        // The builder is reused, so the later grade and unique calls change it for the following
        // build calls.
        StoryEventContext.Builder event = StoryEventContext.builder(StoryEventType.SCENARIO_COMPLETED, alex).unique("main_3_green_zone");
        assertTrue(StoryEventDispatcher.dispatch(event.build()));
        // The unique key alone decides, so a different grade does not get the event recorded
        // again.
        assertFalse(StoryEventDispatcher.dispatch(event.grade("b").build()));
        assertTrue(StoryEventDispatcher.dispatch(event.unique("another").build()));
        // Two events are recorded, the first and the third.
        assertEquals(2, alex.getPersistentData().getList("JeremisStoryEvents", Tag.TAG_COMPOUND).size());
    }
}
