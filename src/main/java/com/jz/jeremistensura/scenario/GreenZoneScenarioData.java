package com.jz.jeremistensura.scenario;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** The running Green Zone scenario as the manager last stored it, kept in the Overworld's saved data. */
public final class GreenZoneScenarioData extends SavedData {
    private static final String NAME = "jeremis_green_zone";
    /**
     * An empty tag means no scenario is stored; the tests check for emptiness after cleanup.
     */
    private CompoundTag state = new CompoundTag();

    public static GreenZoneScenarioData get(MinecraftServer server) {
        // Always uses the Overworld's storage, so there is one instance per server whichever level
        // asks.
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(GreenZoneScenarioData::new, GreenZoneScenarioData::load, null), NAME);
    }

    private static GreenZoneScenarioData load(CompoundTag tag, HolderLookup.Provider registries) {
        GreenZoneScenarioData data = new GreenZoneScenarioData();
        // getCompound gives an empty tag when "State" is absent, so old or blank files load as
        // "nothing running".
        data.state = tag.getCompound("State");
        return data;
    }

    public CompoundTag state() {
        // Returns the live tag. Changes made to it without store() are not marked dirty.
        return state;
    }

    public void store(CompoundTag tag) {
        state = tag;
        // Marks the data dirty so the new state is written on the next save.
        setDirty();
    }

    public void clear() {
        store(new CompoundTag());
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("State", state);
        return tag;
    }
}
