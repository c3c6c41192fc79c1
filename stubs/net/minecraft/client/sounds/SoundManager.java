// Stand-in for Minecraft's sound manager (the game is not available here): no audio; it posts PlaySoundEvent
// and prints the sound that survives it, at its volume times its category's volume slider, as it would be heard.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    public void play(SoundInstance sound) {
        SoundInstance played = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound)).getSound();
        if (played == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        long tick = mc.level == null ? 0 : mc.level.getGameTime();
        String where = played.isRelative() ? ""
                : String.format(Locale.ROOT, " at (%.1f, %.1f, %.1f)", played.getX(), played.getY(), played.getZ());
        // Unclamped here; the game's sound engine clamps this volume to 0..1.
        System.out.printf(Locale.ROOT, "[tick %d] sound %s%s volume %.2f pitch %.2f%n", tick, played.getLocation(), where,
                played.getVolume() * mc.options.getSoundSourceVolume(played.getSource()), played.getPitch());
    }
}
