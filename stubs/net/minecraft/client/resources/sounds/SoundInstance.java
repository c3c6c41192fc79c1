// Stand-in for Minecraft's playing sound (the game is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    /** True for a sound heard at the listener (a UI sound), which has no world position. */
    boolean isRelative();

    double getX();

    double getY();

    double getZ();
}
