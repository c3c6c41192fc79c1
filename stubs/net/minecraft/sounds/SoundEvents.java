// Stand-in for Minecraft's own sound events (the game is not available here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = SoundEvent.createVariableRangeEvent(
            ResourceLocation.parse("entity.lightning_bolt.thunder"));
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = SoundEvent.createVariableRangeEvent(
            ResourceLocation.parse("entity.lightning_bolt.impact"));

    private SoundEvents() {
    }
}
