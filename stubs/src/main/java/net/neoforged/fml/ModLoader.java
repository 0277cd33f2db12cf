// Stand-in for NeoForge 21.1's mod loading (stubs/: not the real loader). Constructs each @Mod class that a
// META-INF/neoforge.mods.toml on the classpath declares, with its own mod bus, then fires the registry, attribute
// and (on the client) renderer events on those buses. As in the game, this happens once per JVM.
package net.neoforged.fml;

import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load(Dist dist, Class<?>... modClasses) {
        if (loaded) return;
        loaded = true;
        Set<String> declared = declaredModIds();
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null || !declared.contains(mod.value())) throw new IllegalStateException(modClass + " is not a @Mod declared in a neoforge.mods.toml");
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            // The first public constructor is used and any parameter besides IEventBus or Dist
            // gets null, whereas NeoForge requires exactly one public constructor and rejects
            // unsupported parameter types.
            Constructor<?> constructor = modClass.getConstructors()[0];
            try {
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(t -> t == IEventBus.class ? bus : t == Dist.class ? dist : null).toArray());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct " + mod.value(), e);
            }
            buses.add(bus);
        }
        // Only these three registries get a RegisterEvent here; NeoForge posts one for every
        // registry.
        for (var registry : List.of(Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM)) buses.forEach(b -> b.post(new RegisterEvent(registry)));
        buses.forEach(b -> b.post(new EntityAttributeCreationEvent()));
        if (dist.isClient()) buses.forEach(b -> b.post(new EntityRenderersEvent.RegisterRenderers()));
    }

    /** The modId of every [[mods]] entry of every neoforge.mods.toml on the classpath. */
    private static Set<String> declaredModIds() {
        Set<String> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    for (String table : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[")) {
                        Matcher id = MOD_ID.matcher(table);
                        // Mod ids come from a plain text match on modId lines in [[mods]] tables,
                        // not a full TOML parse as in NeoForge.
                        if (table.startsWith("mods]]") && id.find()) ids.add(id.group(1));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
