// Stand-in for Minecraft 1.21.1's ListTag (stubs/: not the real game).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return 9; }

    public CompoundTag getCompound(int index) {
        // An index out of range throws here, while the real ListTag gives an empty compound.
        return get(index) instanceof CompoundTag t ? t : new CompoundTag();
    }
}
