/*
 * Drives the rules a running Green Zone applies each tick. The green zone shields its occupant and
 * drives hostiles off, and an overcrowded zone turns red and its NPCs attack the newest arrival.
 * NPCs outside any zone head to the nearest zone, and mob waves come at night and leave at dawn.
 * One zone is lost each day but the last one stays, and anyone who leaves the arena is pulled
 * back. Every test starts from Host.startGreenZone with one player, and npcs is shared with the
 * other tests.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/** What the zones do every tick. */
class ZoneRulesTest {
    @Test
    void safeZoneShieldsItsOccupantAndPushesHostilesOff(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        BlockPos zone = arena.zones().keySet().iterator().next();
        Host.moveTo(alex, zone, 0);
        Mob hostile = Host.hostile(arena.world(), zone, 1);
        hostile.setTarget(alex);
        arena.tick(10);
        assertTrue(alex.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        assertNull(hostile.getTarget());
        // The hostile was east of the zone, so it is sent 9 blocks east of the zone centre, clear
        // of the 5×5 floor.
        assertEquals(zone.offset(9, 0, 0), hostile.getNavigation().getTargetPos());
        // One occupant does not crowd the zone, so it stays green.
        assertTrue(arena.zones().get(zone));
    }

    @Test
    void overcrowdedZoneTurnsRedAndItsNpcsTurnOnTheNewestArrival(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        BlockPos zone = arena.zones().keySet().iterator().next();
        List<NpcIncarnationEntity> npcs = npcs(arena);
        npcs.forEach(npc -> Host.moveTo(npc, zone, 0));
        // The NPCs settle in first, so Alex, arriving afterwards, is the newest occupant.
        arena.tick(20);
        Host.moveTo(alex, zone, 1);
        arena.tick(10);
        assertFalse(arena.zones().get(zone));
        assertTrue(npcs.stream().allMatch(npc -> npc.getTarget() == alex));
        assertEquals("This Green Zone is over capacity. Its occupants are forcing out the newest arrival.", GreenZoneStartTest.last(alex.actionBar));
        arena.tick(20);
        // The extra 20 ticks give the NPCs time to land hits.
        assertTrue(alex.getHealth() < alex.getMaxHealth());
    }

    @Test
    void npcsOutsideZonesAreSentToTheNearestZone(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        arena.tick(20);
        for (NpcIncarnationEntity npc : npcs(arena)) {
            // NPCs within 3.5 blocks of a zone centre on both axes are taken to be in that zone
            // already and are skipped.
            if (arena.zones().keySet().stream().anyMatch(z -> Math.abs(npc.getX() - z.getX() - 0.5) < 3.5 && Math.abs(npc.getZ() - z.getZ() - 0.5) < 3.5)) continue;
            double nearest = arena.zones().keySet().stream().mapToDouble(z -> distance(npc, z)).min().orElseThrow();
            BlockPos target = npc.getNavigation().getTargetPos();
            assertTrue(arena.zones().containsKey(target));
            // The destination is compared by distance, not by position, so when two zones are
            // equally near, either one passes.
            assertEquals(nearest, distance(npc, target), 1.0E-9);
        }
    }

    /**
     * Squared distance to the zone centre's block middle, used only to compare zones.
     */
    private static double distance(Entity entity, BlockPos zone) {
        return entity.distanceToSqr(zone.getX() + 0.5, zone.getY(), zone.getZ() + 0.5);
    }

    @Test
    void nightBringsScenarioMobWavesThatLeaveAtDawn(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        // Sets the time to 13_000, which is night.
        arena.world().setDayTime(13_000);
        arena.tick(100);
        List<Mob> wave = Host.scenarioMobs(arena.world(), arena.center(), "JeremisGreenZoneMonster");
        assertEquals(3, wave.size());
        // Each wave mob is from the base mod and targets Alex.
        assertTrue(wave.stream().allMatch(m -> BuiltInRegistries.ENTITY_TYPE.getKey(m.getType()).namespace().equals("tensura") && m.getTarget() == arena.players().get(0)));
        // Sets the time to 23_001, which is dawn, so the wave is gone after one tick.
        arena.world().setDayTime(23_001);
        arena.tick(1);
        assertTrue(wave.stream().noneMatch(Entity::isAlive));
    }

    @Test
    void eachNewDayDestroysOneZoneButNeverTheLast(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        assertEquals(12, arena.zones().size());
        // 23_999 plus one tick reaches 24_000, the start of day two, so 12 zones drop to 11.
        arena.world().setDayTime(23_999);
        arena.tick(1);
        assertEquals(11, arena.zones().size());
        arena.zones().keySet().stream().skip(1).forEach(zone -> arena.players().get(0).gameMode.destroyBlock(zone.offset(0, -1, 0)));
        assertEquals(1, arena.zones().size());
        // 47_999 plus one tick starts day three, but the one remaining zone is kept.
        arena.world().setDayTime(47_999);
        arena.tick(1);
        assertEquals(1, arena.zones().size());
    }

    @Test
    void participantsAndScenarioNpcsThatLeaveTheArenaArePulledBack(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        NpcIncarnationEntity npc = npcs(arena).get(0);
        Host.moveTo(alex, arena.center(), 100);
        Host.moveTo(npc, arena.center(), -90);
        arena.tick(5);
        // Both are pulled back to 65 blocks out, inside the ring at 72, within 1 block.
        assertEquals(65.0, alex.getX() - arena.center().getX(), 1.0);
        assertEquals(-65.0, npc.getX() - arena.center().getX(), 1.0);
        assertEquals("The scenario barrier prevents escape.", GreenZoneStartTest.last(alex.actionBar));
    }

    static List<NpcIncarnationEntity> npcs(Host.Arena arena) {
        // The 168-block box reaches well past the ring, so NPCs that were moved outside it are
        // found too.
        return arena.world().getEntitiesOfClass(NpcIncarnationEntity.class, new AABB(arena.center()).inflate(168, 64, 168), npc -> true);
    }
}
