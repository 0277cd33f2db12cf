package com.jz.jeremistensura.incarnation;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/**
 * A humanoid NPC Incarnation. It attacks whatever target it is given in melee, and saves its data with itself so a
 * scenario-bound Incarnation stays bound after a restart.
 */
public class NpcIncarnationEntity extends PathfinderMob {
    /**
     * The data nests under this key in the entity's NBT; changing it orphans saved data.
     */
    private static final String DATA_KEY = "JeremisIncarnation";
    private NpcIncarnationData data;

    public NpcIncarnationEntity(EntityType<? extends NpcIncarnationEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base values: 500 health, 8 melee damage, 0.3 movement speed.
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 500.0).add(Attributes.ATTACK_DAMAGE, 8.0).add(Attributes.MOVEMENT_SPEED, 0.3);
    }

    @Override
    protected void registerGoals() {
        // The only goal, with no target-picking goal, so it fights only targets set from outside.
        // 1.2 is the chase speed modifier; true keeps it chasing a target it cannot see.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, true));
    }

    public void setData(NpcIncarnationData data) {
        this.data = data;
    }

    public Optional<UUID> scenarioId() {
        // Empty both when there is no data and when the data is unbound.
        return Optional.ofNullable(data).map(NpcIncarnationData::scenarioId);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (data != null) tag.put(DATA_KEY, data.save());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key resets data to null, so an entity loaded without it never keeps earlier
        // data.
        data = tag.contains(DATA_KEY) ? NpcIncarnationData.load(tag.getCompound(DATA_KEY)) : null;
    }
}
