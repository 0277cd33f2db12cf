// Stand-in for Minecraft 1.21.1's EntityType (stubs/: not the real game). Tag membership is read from the
// data/<namespace>/tags/entity_type/<path>.json files on the classpath, as a data pack gives it.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"),
            Builder.<Player>of((type, level) -> null, MobCategory.MISC).build("player"));
    private static final Map<TagKey<EntityType<?>>, Set<ResourceLocation>> TAGS = new HashMap<>();
    private static final Pattern VALUES = Pattern.compile("\"values\"\\s*:\\s*\\[([^\\]]*)]"), ID = Pattern.compile("\"([^\"]+)\"");
    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T create(Level level) { return factory.create(this, level); }

    public boolean is(TagKey<EntityType<?>> tag) {
        // Each tag is read from the classpath once and cached for the run, unlike Minecraft, where
        // tags are bound from data packs and change on reload.
        return TAGS.computeIfAbsent(tag, EntityType::readTag).contains(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    private static Set<ResourceLocation> readTag(TagKey<EntityType<?>> tag) {
        Set<ResourceLocation> ids = new HashSet<>();
        String path = "data/" + tag.location().namespace() + "/tags/entity_type/" + tag.location().path() + ".json";
        try {
            for (URL url : Collections.list(EntityType.class.getClassLoader().getResources(path))) {
                try (InputStream in = url.openStream()) {
                    Matcher values = VALUES.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (!values.find()) continue;
                    // Only quoted strings inside values count as ids; replace is ignored and # tag
                    // entries are not expanded, unlike Minecraft's tag loading.
                    Matcher id = ID.matcher(values.group(1));
                    while (id.find()) ids.add(ResourceLocation.parse(id.group(1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) { return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory); }
    }
}
