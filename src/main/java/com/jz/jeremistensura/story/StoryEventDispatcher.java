package com.jz.jeremistensura.story;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Records story events in the player's persistent data. */
public final class StoryEventDispatcher {
    private static final String EVENTS = "JeremisStoryEvents";
    private static final String UNIQUE = "JeremisStoryUnique";

    private StoryEventDispatcher() {}

    /** Returns false, recording nothing, when the player already has the event's unique key. */
    public static boolean dispatch(StoryEventContext context) {
        CompoundTag data = context.player().getPersistentData();
        // The unique key is checked and marked before anything is recorded, so a repeat is refused
        // without leaving a second entry.
        if (context.uniqueKey() != null) {
            // getCompound returns a new empty tag when the key is absent, so the tag is put back
            // below.
            CompoundTag unique = data.getCompound(UNIQUE);
            if (unique.getBoolean(context.uniqueKey())) return false;
            unique.putBoolean(context.uniqueKey(), true);
            data.put(UNIQUE, unique);
        }
        CompoundTag event = new CompoundTag();
        event.putString("Type", context.type().name());
        // A null grade or unique key is left out of the stored event.
        if (context.grade() != null) event.putString("Grade", context.grade());
        if (context.uniqueKey() != null) event.putString("Unique", context.uniqueKey());
        CompoundTag texts = new CompoundTag();
        context.texts().forEach(texts::putString);
        event.put("Texts", texts);
        CompoundTag flags = new CompoundTag();
        context.flags().forEach(flags::putBoolean);
        event.put("Flags", flags);
        // getList returns a new empty list when the key is absent, hence the put below. Events
        // only accumulate; nothing trims the list.
        ListTag events = data.getList(EVENTS, Tag.TAG_COMPOUND);
        events.add(event);
        data.put(EVENTS, events);
        return true;
    }
}
