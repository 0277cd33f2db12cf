// Stand-in for Minecraft 1.21.1's Entity (stubs/: not the real game): position, UUID, type, persistent data,
// removal, and saving and loading its own data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }
    public CompoundTag getPersistentData() { return persistentData; }

    public Vec3 position() { return new Vec3(x, y, z); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /** Motion is not simulated by the stand-in; mobs move by their navigation. */
    public void setDeltaMovement(Vec3 motion) {}

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public void kill() { discard(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public void tick() {}

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        // Position goes under separate X, Y and Z doubles and rotation under YRot alone, unlike
        // Minecraft, which writes Pos and Rotation lists.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("YRot", yRot);
        tag.put("NeoForgeData", persistentData);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        // Pitch is not saved, so loading always sets it to 0, while Minecraft restores both
        // angles.
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("YRot"), 0);
        persistentData = tag.getCompound("NeoForgeData");
        readAdditionalSaveData(tag);
    }

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);
}
