// Stand-in for Minecraft's playing sound (the game is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();

    /** True for a sound heard at the listener (a UI sound), which has no world position. */
    boolean isRelative();

    double getX();

    double getY();

    double getZ();
}
