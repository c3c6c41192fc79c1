// Stand-in for Minecraft's client options (the game is not available here): every sound category at full volume.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public float getSoundSourceVolume(SoundSource source) {
        return 1.0F;
    }
}
