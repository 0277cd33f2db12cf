// Stand-in for Minecraft 1.21.1's BlockBehaviour (stubs/: not the real game): a block's properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private float destroyTime;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            return new Properties().strength(block.properties.destroyTime);
        }

        /** A negative destroy time makes the block unbreakable. */
        public Properties strength(float destroyTime) {
            // Only the destroy time is set; Minecraft's strength(float) sets explosion resistance
            // too.
            this.destroyTime = destroyTime;
            return this;
        }
    }

    protected float destroyTime() { return properties.destroyTime; }
}
