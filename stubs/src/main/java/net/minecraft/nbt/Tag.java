// Stand-in for Minecraft 1.21.1's Tag (stubs/: not the real game). Serializable so a world save can be written.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    int TAG_COMPOUND = 10;

    byte getId();
}
