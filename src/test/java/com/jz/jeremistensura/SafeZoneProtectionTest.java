/*
 * Measures one melee hit from a Phantaspore on Alex by how much health he loses. He loses nothing
 * while he stands in a green zone, and 2 points outside any zone, in a zone that has turned red,
 * and after every zone is gone.
 */
package com.jz.jeremistensura;

import static com.jz.jeremistensura.Host.moveTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** A hostile's attack on someone in a green zone is cancelled, and lands everywhere else. */
class SafeZoneProtectionTest {
    @Test
    void hostileAttackOnAnOccupantOfAGreenZoneIsCancelled(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        BlockPos zone = arena.zones().keySet().iterator().next();
        moveTo(alex, zone, 0);
        // The hostile is placed one block east of Alex, right next to the zone centre.
        assertEquals(0.0F, damageDealt(Host.hostile(arena.world(), zone, 1), alex));
    }

    @Test
    void attacksLandOutsideZonesInRedZonesAndDuringEmergencyDefense(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex");
        ServerPlayer alex = arena.players().get(0);
        assertEquals(2.0F, damageDealt(Host.hostile(arena.world(), arena.center(), 1), alex));

        BlockPos zone = arena.zones().keySet().iterator().next();
        // All of the scenario NPCs plus Alex overcrowd the zone, so after 10 ticks it has turned
        // red.
        ZoneRulesTest.npcs(arena).forEach(npc -> moveTo(npc, zone, 0));
        moveTo(alex, zone, 0);
        arena.tick(10);
        assertFalse(arena.zones().get(zone));
        assertEquals(2.0F, damageDealt(Host.hostile(arena.world(), zone, 1), alex));

        // Breaking each zone's centre floor block destroys every zone, which starts emergency
        // defense.
        for (BlockPos z : arena.zones().keySet()) alex.gameMode.destroyBlock(z.offset(0, -1, 0));
        assertEquals(2.0F, damageDealt(Host.hostile(arena.world(), zone, 1), alex));
    }

    /**
     * Returns the health lost; 0 means the hit was cancelled.
     */
    private static float damageDealt(net.minecraft.world.entity.Mob attacker, ServerPlayer target) {
        float before = target.getHealth();
        attacker.doHurtTarget(target);
        return before - target.getHealth();
    }
}
