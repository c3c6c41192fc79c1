// Stand-in for NeoForge's deferred holder (the loader is not available here): empty until the registration step.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    /**
     * Unbound get throws IllegalStateException here; NeoForge throws NullPointerException.
     */
    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public boolean isBound() {
        return value != null;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not bound yet: " + id);
        }
        return value;
    }
}
