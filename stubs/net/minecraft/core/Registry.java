// Stand-in for Minecraft's defaulted registry (the game is not available here): unknown ids give the default entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, byId.get(defaultKey));
    }

    public ResourceLocation getKey(T value) {
        // An unregistered value gives null here, where the game's defaulted registry returns its
        // default key.
        return ids.get(value);
    }

    public ResourceLocation getDefaultKey() {
        return defaultKey;
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }
}
