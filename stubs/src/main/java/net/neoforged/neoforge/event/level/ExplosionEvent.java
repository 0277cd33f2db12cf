// Stand-in for NeoForge 21.1's ExplosionEvent (stubs/: not the real loader).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

import java.util.List;

public abstract class ExplosionEvent extends Event {
    private final Level level;

    protected ExplosionEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() { return level; }

    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> affectedBlocks;

        /**
         * No explosion or entity list is kept, unlike NeoForge's event.
         */
        public Detonate(Level level, List<BlockPos> affectedBlocks) {
            super(level);
            this.affectedBlocks = affectedBlocks;
        }

        /** The blocks the explosion will remove; listeners may take some out. */
        public List<BlockPos> getAffectedBlocks() { return affectedBlocks; }
    }
}
