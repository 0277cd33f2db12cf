// Stand-in for the base mod Tensura: Reincarnated, namespace tensura (stubs/: not the real mod): its five scenario
// mob types as plain hostile mobs. Its entity-type tags are the data files under data/tensura beside it.
package tensura;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

import java.util.List;

@Mod(Tensura.MODID)
public final class Tensura {
    public static final String MODID = "tensura";
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);

    static {
        for (String id : List.of("phantaspore", "beast_gnome", "evil_centipede", "tempest_serpent", "war_gnome"))
            ENTITY_TYPES.register(id, () -> EntityType.Builder.of(ScenarioMob::new, MobCategory.MONSTER).sized(0.9F, 1.4F).build(id));
    }

    public Tensura(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }

    public static class ScenarioMob extends Monster {
        public ScenarioMob(EntityType<? extends ScenarioMob> type, Level level) {
            super(type, level);
        }
    }
}
