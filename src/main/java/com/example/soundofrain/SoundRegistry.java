package com.example.soundofrain;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Hosts all custom sound event registrations for the mod. Each id below must match a sounds.json
 * entry under this mod's namespace to produce audio. All events use variable range, so their
 * audible distance follows the volume they are played at.
 */
public class SoundRegistry {

    // Material-specific ambient rain sounds
    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_AMETHYST = SoundofRain.SOUNDS.register(
            "rain_amethyst", () -> SoundEvent.createVariableRangeEvent(id("rain_amethyst")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_FABRIC = SoundofRain.SOUNDS.register(
            "rain_fabric", () -> SoundEvent.createVariableRangeEvent(id("rain_fabric")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_FOLIAGE = SoundofRain.SOUNDS.register(
            "rain_foliage", () -> SoundEvent.createVariableRangeEvent(id("rain_foliage")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_GLASS = SoundofRain.SOUNDS.register(
            "rain_glass", () -> SoundEvent.createVariableRangeEvent(id("rain_glass")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_METAL = SoundofRain.SOUNDS.register(
            "rain_metal", () -> SoundEvent.createVariableRangeEvent(id("rain_metal")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_SAND = SoundofRain.SOUNDS.register(
            "rain_sand", () -> SoundEvent.createVariableRangeEvent(id("rain_sand")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_WOOD = SoundofRain.SOUNDS.register(
            "rain_wood", () -> SoundEvent.createVariableRangeEvent(id("rain_wood")));

    // Fluid and fallback sounds
    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_WATER = SoundofRain.SOUNDS.register(
            "rain_water", () -> SoundEvent.createVariableRangeEvent(id("rain_water")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_LAVA = SoundofRain.SOUNDS.register(
            "rain_lava", () -> SoundEvent.createVariableRangeEvent(id("rain_lava")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_QUIET = SoundofRain.SOUNDS.register(
            "rain_quiet", () -> SoundEvent.createVariableRangeEvent(id("rain_quiet")));

    // Thunder sounds
    /**
     * THUNDER_CLOSE, THUNDER_MEDIUM and THUNDER_FAR are checked with isBound() before use; unbound
     * ones fall back to vanilla thunder.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_CLOSE = SoundofRain.SOUNDS.register(
            "thunder_close", () -> SoundEvent.createVariableRangeEvent(id("thunder_close")));

    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_MEDIUM = SoundofRain.SOUNDS.register(
            "thunder_medium", () -> SoundEvent.createVariableRangeEvent(id("thunder_medium")));

    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_FAR = SoundofRain.SOUNDS.register(
            "thunder_far", () -> SoundEvent.createVariableRangeEvent(id("thunder_far")));

    private static ResourceLocation id(String path) {
        // Builds ids in this mod's namespace, matching the name each holder is registered under.
        return Objects.requireNonNull(ResourceLocation.fromNamespaceAndPath(SoundofRain.MODID, path));
    }

    /**
     * Ensures static init executes during mod construction.
     */
    public static void bootstrap() {
        // Intentionally empty; calling it loads the class, which runs the registrations above.
    }
}
