package com.jz.jeremistensura.scenario;

/**
 * Grade names are persisted by NpcIncarnationData, so renaming one breaks saved entities.
 */
public final class WorldScenarioManager {
    private WorldScenarioManager() {}

    /** Scenario difficulty grades. */
    public enum Grade { B }
}
