package com.jz.jeremistensura;

import static com.jz.jeremistensura.Host.join;
import static com.jz.jeremistensura.Host.scenarioMobs;
import static com.jz.jeremistensura.Host.tick;
import static com.jz.jeremistensura.Host.type;
import static com.jz.jeremistensura.Host.zones;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.nebula.CoinManager;
import com.jz.jeremistensura.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A short session with the mod, the host's part played by hand: two players join a stand-in server, the operator
 * starts Green Zone, the server ticks through a night, zones are destroyed until Emergency Defense comes and its
 * horde falls, then the guidebook is read on the client. Each step prints what the mod's code made of it.
 */
public final class ExampleSession {
    /**
     * How many chat lines of each player have already been printed, so messages() shows only new
     * ones.
     */
    private static int alexSeen, samSeen;

    public static void main(String[] args) throws Exception {
        MinecraftServer server = Host.server(Files.createTempDirectory("greenzone-world"));
        ServerLevel world = server.overworld();
        // Permission level 2 makes Alex an operator; Sam at 0 cannot see the admin branch.
        ServerPlayer alex = join(server, "Alex", 2), sam = join(server, "Sam", 0);
        BlockPos center = alex.blockPosition();
        step("Alex (operator) and Sam join at " + center + "; Alex types /jeremistensura admin scenario greenzone");
        type(alex, Host.START);
        messages(alex, sam);
        Map<BlockPos, Boolean> zones = zones(world, center);
        // Counts only Incarnations bound to a scenario, within 72 blocks across and 32 up or down
        // of the centre.
        System.out.println("  zones painted: " + zones.size() + ", green: " + zones.values().stream().filter(g -> g).count()
                + "; scenario NPC Incarnations: " + world.getEntitiesOfClass(NpcIncarnationEntity.class, new AABB(center).inflate(72, 32, 72), npc -> npc.scenarioId().isPresent()).size()
                + "; barrier blocks on the ring at centre height: " + Host.barrierBlocks(world, center));

        step("Alex types the command again, then Sam (not an operator) tries it");
        // The second start is refused because one is running; Sam's is refused for lack of
        // permission.
        type(alex, Host.START);
        type(sam, Host.START);
        messages(alex, sam);

        step("The server ticks to midnight, then on to the next morning");
        // From a day time of 0, 18,000 ticks is midnight.
        tick(server, 18_000);
        System.out.println("  midnight: " + scenarioMobs(world, center, "JeremisGreenZoneMonster").size() + " scenario monsters in the arena, zones left: " + zones(world, center).size());
        // 18,000 + 6,200 = 24,200 ticks, just past the start of day 1; the day number is day time
        // / 24,000.
        tick(server, 6_200);
        System.out.println("  morning of day " + world.getDayTime() / 24_000 + ": " + scenarioMobs(world, center, "JeremisGreenZoneMonster").size() + " monsters, zones left: " + zones(world, center).size());

        // Any remaining zone will do; the first one found is used.
        BlockPos green = zones(world, center).keySet().iterator().next();
        step("Sam stands in the green zone at " + green + " and a Phantaspore attacks him");
        Host.moveTo(sam, green, 0);
        // The ticks let the game settle Sam into the zone before the attack.
        tick(server, 10);
        // A hostile mob at the zone, passed to the damage listener as the attacker.
        Mob phantaspore = Host.hostile(world, green, 1);
        float before = sam.getHealth();
        // A direct melee hit; the damage listener decides whether Sam takes it.
        phantaspore.doHurtTarget(sam);
        System.out.println("  Sam's health: " + before + " -> " + sam.getHealth());

        List<BlockPos> left = List.copyOf(zones(world, center).keySet());
        step("Alex breaks the floor of the zone at " + left.get(1));
        // Breaks the floor block one east of the zone's centre, not the one straight below.
        alex.gameMode.destroyBlock(left.get(1).offset(1, -1, 0));
        System.out.println("  zones left: " + zones(world, center).size());
        BlockPos blast = left.get(2);
        step("An explosion goes off over the zone at " + blast);
        // A power-3 explosion centred on the zone block.
        world.explode(null, blast.getX() + 0.5, blast.getY(), blast.getZ() + 0.5, 3.0F);
        System.out.println("  zones left: " + zones(world, center).size());

        step("Alex breaks every remaining floor");
        // Destroying every remaining zone triggers Emergency Defense.
        for (BlockPos zone : zones(world, center).keySet()) alex.gameMode.destroyBlock(zone.offset(0, -1, 0));
        messages(alex, sam);

        step("The horde arrives, at most 8 a tick, and falls");
        // One tick shows the first batch, capped at 8.
        tick(server, 1);
        System.out.println("  after one tick: " + scenarioMobs(world, center, "JeremisEmergencyDefense").size());
        // 31 ticks in all, more than the 15 batches needed for the full horde.
        tick(server, 30);
        List<Mob> horde = scenarioMobs(world, center, "JeremisEmergencyDefense");
        System.out.println("  after 31 ticks: " + horde.size());
        horde.forEach(Mob::kill);
        // The extra ticks let the manager see the horde dead and pay out.
        tick(server, 10);
        messages(alex, sam);
        for (ServerPlayer p : List.of(alex, sam))
            System.out.println("  " + p.getScoreboardName() + ": " + CoinManager.get(p) + " Coins, JeremisMainScenario3Complete="
                    + p.getPersistentData().getBoolean("JeremisMainScenario3Complete") + ", story events: " + p.getPersistentData().getList("JeremisStoryEvents", 10).size());
        System.out.println("  arena afterwards: zones " + zones(world, center).size() + ", barrier blocks " + Host.barrierBlocks(world, center));

        step("On the client, Sam uses the guidebook");
        // A client-side player; using the book on a client level opens the guidebook screen.
        LocalPlayer reader = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        reader.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GUIDEBOOK.get()));
        reader.getItemInHand(InteractionHand.MAIN_HAND).use(reader.level(), reader, InteractionHand.MAIN_HAND);
        show();
        step("Sam clicks the contents entry in row 4");
        // x = 20 lies in the contents column; y = 24 + 4 × 10 + 5 = 69 gives floor((69 - 24) / 10)
        // = 4 with 10-pixel rows.
        Minecraft.getInstance().screen.mouseClicked(20, 24 + 4 * 10 + 5, 0);
        show();
    }

    private static void step(String text) {
        System.out.println("\n== " + text);
    }

    /** Prints the chat lines each player received since the last call. */
    private static void messages(ServerPlayer alex, ServerPlayer sam) {
        // subList from the last printed index shows only new lines.
        print("Alex", alex.chat.subList(alexSeen, alex.chat.size()));
        print("Sam", sam.chat.subList(samSeen, sam.chat.size()));
        alexSeen = alex.chat.size();
        samSeen = sam.chat.size();
    }

    private static void print(String name, List<Component> lines) {
        for (Component line : lines) System.out.println("  " + name + " reads: " + line);
    }

    private static void show() {
        GuiGraphics graphics = new GuiGraphics();
        // Mouse at 0,0 and partial tick 0; render ignores both.
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        for (GuiGraphics.Drawn drawn : graphics.drawn()) System.out.printf("  %3d,%3d  %s%n", drawn.x(), drawn.y(), drawn.text());
    }
}
