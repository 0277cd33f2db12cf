package com.jz.jeremistensura.story;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

/** One story event of one player. Immutable; made with {@link #builder}. */
public record StoryEventContext(StoryEventType type, ServerPlayer player, String grade, Map<String, String> texts,
                                String uniqueKey, Map<String, Boolean> flags) {
    /**
     * type and player are fixed here; everything else is optional.
     */
    public static Builder builder(StoryEventType type, ServerPlayer player) {
        return new Builder(type, player);
    }

    public static final class Builder {
        private final StoryEventType type;
        private final ServerPlayer player;
        private final Map<String, String> texts = new LinkedHashMap<>();
        private final Map<String, Boolean> flags = new LinkedHashMap<>();
        /**
         * grade and uniqueKey stay null unless set, and the dispatcher then leaves them out.
         */
        private String grade;
        private String uniqueKey;

        private Builder(StoryEventType type, ServerPlayer player) {
            this.type = type;
            this.player = player;
        }

        public Builder grade(String grade) {
            this.grade = grade;
            return this;
        }

        public Builder text(String key, String value) {
            // A second put with the same key replaces the first value.
            texts.put(key, value);
            return this;
        }

        /** A key the player can record only once. */
        public Builder unique(String key) {
            // Only one unique key per event; a later call replaces the earlier one.
            uniqueKey = key;
            return this;
        }

        public Builder flag(String key, boolean value) {
            flags.put(key, value);
            return this;
        }

        public StoryEventContext build() {
            // Map.copyOf makes both maps unmodifiable and throws on a null key or value. Insertion
            // order is not kept.
            return new StoryEventContext(type, player, grade, Map.copyOf(texts), uniqueKey, Map.copyOf(flags));
        }
    }
}
