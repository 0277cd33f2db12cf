// Stand-in for Minecraft 1.21.1's CompoundTag (stubs/: not the real game): named values; a missing or mistyped one reads as empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public boolean contains(String key) { return values.containsKey(key); }
    public boolean isEmpty() { return values.isEmpty(); }

    /**
     * Returns nothing in this stub, while Minecraft's put returns the tag it replaced under that
     * key.
     */
    public void put(String key, Tag value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }
}
