package com.example.soundofrain;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Loads the mod once per test JVM through the stand-in launcher, and records each sound that is still there
 * after every other PlaySoundEvent listener, the mod's included.
 */
final class ModRun {
    record Played(long tick, String id, double x, double y, double z, float volume, float pitch) {
        /** The block column the sound was played in, as "X Z". */
        String column() {
            // Math.floor rather than a cast, so x = -1.5 gives column -2, not -1.
            return (int) Math.floor(x) + " " + (int) Math.floor(z);
        }
    }

    private static final List<Played> PLAYED = new ArrayList<>();

    private ModRun() {
    }

    static void load(Path configDir) throws Exception {
        Main.loadMods(configDir);
        // A listener that sets the sound to null drops it, so that sound is not recorded.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, PlaySoundEvent.class, event -> {
            SoundInstance sound = event.getSound();
            if (sound != null) {
                PLAYED.add(new Played(Minecraft.getInstance().level.getGameTime(), sound.getLocation().toString(),
                        sound.getX(), sound.getY(), sound.getZ(), sound.getVolume(), sound.getPitch()));
            }
        });
    }

    /** Runs a world given as the lines of a world file; returns the sounds played in it. */
    static List<Played> play(String... world) throws InterruptedException {
        // Only the sounds of this run are returned, as a copy that the next run leaves unchanged.
        PLAYED.clear();
        Main.play(Main.readWorld(List.of(world)));
        return List.copyOf(PLAYED);
    }
}
