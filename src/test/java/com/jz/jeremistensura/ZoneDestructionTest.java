/*
 * Destroys zones with the player's block breaking and with explosions, and checks the effects.
 * Each zone destroyed is removed from the scan while the others keep their order. The Dokkaebi
 * barrier ring survives a blast and cannot be broken. Destroying every zone starts the B-
 * emergency defense.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.jz.jeremistensura.registry.ModBlocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Breaking a zone's floor or blowing it up destroys the zone; the barrier stands. */
class ZoneDestructionTest {
    @Test
    void breakingAFloorBlockOrAnExplosionDestroysThatZone(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        List<BlockPos> zones = List.copyOf(arena.zones().keySet());
        // A corner block is enough, because Host.zones counts a floor only if all 25 of its blocks
        // are concrete.
        arena.players().get(0).gameMode.destroyBlock(zones.get(0).offset(2, -1, -2));
        // A power 2 blast one block above the second zone's floor centre.
        arena.world().explode(null, zones.get(1).getX() + 0.5, zones.get(1).getY() + 1, zones.get(1).getZ() + 0.5, 2.0F);
        assertEquals(zones.subList(2, zones.size()), List.copyOf(arena.zones().keySet()));
        // Destroying the zone clears more than the broken corner: its centre floor block is air as
        // well.
        assertTrue(arena.world().getBlockState(zones.get(0).offset(0, -1, 0)).isAir());
    }

    @Test
    void barrierSurvivesExplosionsAndCannotBeBroken(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        BlockPos barrier = arena.center().offset(72, 0, 0);
        arena.world().explode(null, barrier.getX() + 0.5, barrier.getY() + 0.5, barrier.getZ() + 0.5, 3.0F);
        assertTrue(arena.world().getBlockState(barrier).is(ModBlocks.DOKKAEBI_BARRIER.get()));
        assertTrue(arena.world().getBlockState(barrier.offset(0, -1, 0)).isAir());
        assertFalse(arena.players().get(0).gameMode.destroyBlock(barrier));
        // Each side of the ring has 145 positions, from -72 to 72. barrierBlocks visits the
        // corners twice, so the whole ring standing counts as 145 × 4 = 580.
        assertEquals(145 * 4, Host.barrierBlocks(arena.world(), arena.center()));
    }

    @Test
    void destroyingTheLastZoneBeginsEmergencyDefense(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        for (BlockPos zone : arena.zones().keySet()) alex.gameMode.destroyBlock(zone.offset(0, -1, 0));
        assertTrue(GreenZoneStartTest.last(alex.chat).startsWith("[HIDDEN SCENARIO — EMERGENCY DEFENSE (B-)] Every Green Zone was destroyed."));
    }
}
