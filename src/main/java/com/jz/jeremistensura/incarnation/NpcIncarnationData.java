package com.jz.jeremistensura.incarnation;

import com.jz.jeremistensura.scenario.WorldScenarioManager;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * What an NPC Incarnation carries: its grade, its scenario scope and the id of the scenario it is bound to, if any.
 */
public record NpcIncarnationData(WorldScenarioManager.Grade grade, ScenarioScope scope, UUID scenarioId) {
    /**
     * The only scope, so every saved record carries REGIONAL.
     */
    public enum ScenarioScope { REGIONAL }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Grade", grade.name());
        tag.putString("Scope", scope.name());
        // An unbound Incarnation has no id; the key is left out, and load turns its absence back
        // into null.
        if (scenarioId != null) tag.putUUID("ScenarioId", scenarioId);
        return tag;
    }

    public static NpcIncarnationData load(CompoundTag tag) {
        // valueOf throws on a missing or unknown name, so renaming a Grade or scope constant
        // breaks loading of saved entities.
        return new NpcIncarnationData(WorldScenarioManager.Grade.valueOf(tag.getString("Grade")),
                ScenarioScope.valueOf(tag.getString("Scope")), tag.hasUUID("ScenarioId") ? tag.getUUID("ScenarioId") : null);
    }
}
