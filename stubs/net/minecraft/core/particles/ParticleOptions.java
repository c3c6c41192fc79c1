// Stand-in for Minecraft's particle options (the game is not available here).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public interface ParticleOptions {
    ResourceLocation id();
}
