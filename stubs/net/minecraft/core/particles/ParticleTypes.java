// Stand-in for Minecraft's particle types (the game is not available here).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType DRAGON_BREATH = new SimpleParticleType(ResourceLocation.parse("dragon_breath"));
    public static final SimpleParticleType NOTE = new SimpleParticleType(ResourceLocation.parse("note"));

    private ParticleTypes() {
    }
}
