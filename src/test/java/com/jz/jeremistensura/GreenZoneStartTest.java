package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.scenario.GreenZoneScenarioData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

class GreenZoneStartTest {
    @Test
    void operatorStartsGreenZoneOnceAndASecondStartIsRefused(@TempDir Path world) {
        Host.Arena arena = Host.startGreenZone(world, "Alex", "Sam");
        ServerPlayer alex = arena.players().get(0), sam = arena.players().get(1);
        // The operator's last line is the success message.
        assertEquals("Started Main Scenario #3 — Green Zone.", last(alex.chat));
        // Sam still receives the scenario's opening broadcast.
        assertTrue(last(sam.chat).startsWith("[MAIN SCENARIO #3 — GREEN ZONE] The arena is sealed."));
        // 16 zones, all green at the start.
        assertEquals(16, arena.zones().size());
        assertTrue(arena.zones().values().stream().allMatch(green -> green));
        // 145 barrier blocks on each of the four sides at centre height.
        assertEquals(145 * 4, Host.barrierBlocks(arena.world(), arena.center()));
        UUID scenario = GreenZoneScenarioData.get(arena.server()).state().getUUID("ScenarioId");
        // Gathers every Incarnation within 21 blocks across and 8 up or down of the centre.
        List<NpcIncarnationEntity> npcs = arena.world().getEntitiesOfClass(NpcIncarnationEntity.class, new AABB(arena.center()).inflate(21, 8, 21), npc -> true);
        assertEquals(8, npcs.size());
        // All 8 are bound to the scenario id held in saved data.
        assertTrue(npcs.stream().allMatch(npc -> npc.scenarioId().orElseThrow().equals(scenario)));

        Host.type(alex, Host.START);
        assertTrue(last(alex.chat).contains("Green Zone did not start"));
        // A refused start leaves the stored scenario id unchanged.
        assertEquals(scenario, GreenZoneScenarioData.get(arena.server()).state().getUUID("ScenarioId"));
    }

    @Test
    void nonOperatorsAndStartsOutsideTheOverworldAreRefused(@TempDir Path world) {
        var server = Host.server(world);
        ServerPlayer sam = Host.join(server, "Sam", 0), alex = Host.join(server, "Alex", 2);
        Host.type(sam, Host.START);
        // At level 0 Sam cannot see the admin branch, so Brigadier answers as for an unknown
        // command.
        assertEquals("Unknown or incomplete command", last(sam.chat));
        // A start from the Nether must be refused.
        alex.teleportTo(server.getLevel(Level.NETHER), 0.5, 64, 0.5, Set.of(), 0, 0);
        Host.type(alex, Host.START);
        assertTrue(last(alex.chat).contains("Green Zone did not start"));
        // A refused start paints no zones and stores no state.
        assertTrue(Host.zones(server.overworld(), sam.blockPosition()).isEmpty());
        assertTrue(GreenZoneScenarioData.get(server).state().isEmpty());
    }

    static String last(List<Component> messages) {
        // Throws when no message has arrived.
        return messages.get(messages.size() - 1).getString();
    }
}
