/*
 * Loads the mod once, with a client config file written in advance, then checks three things. Each
 * public sound holder must be bound to a matching sounds.json entry and .ogg file. An out-of-range
 * config value must be reset to its default and written back. Client setup must have wired the
 * rain handlers into client ticks. All three tests share the one load done in the @BeforeAll.
 */
package com.example.soundofrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir
    static Path configDir;

    @BeforeAll
    static void load() throws Exception {
        // Written before loading so the loader reads it: soundRadius 99 lies outside its range and
        // must come back as 15, while maxSoundsPerCycle 5 is valid and is kept.
        Files.writeString(configDir.resolve("soundofrain-client.toml"),
                "[\"sound behaviour\"]\nsoundRadius = 99\nmaxSoundsPerCycle = 5\n");
        ModRun.load(configDir);
    }

    @Test
    void eachSoundEventIsBoundUnderTheModWithASoundsJsonEntryAndItsFile() throws Exception {
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/soundofrain/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        int holders = 0;
        // getFields lists only public fields, and get(null) reads them as static, so only public
        // static DeferredHolder fields are counted and checked.
        for (Field field : SoundRegistry.class.getFields()) {
            if (field.getType() == DeferredHolder.class) {
                holders++;
                DeferredHolder<?, ?> holder = (DeferredHolder<?, ?>) field.get(null);
                assertTrue(holder.isBound(), field.getName());
                // The registry path is the field name in lower case, so a field RAIN_WOOD must
                // resolve to soundofrain:rain_wood.
                String name = field.getName().toLowerCase();
                assertEquals("soundofrain:" + name, ((SoundEvent) holder.get()).getLocation().toString());
                // The first entry of that name's sounds array must point back at the same id.
                assertEquals("soundofrain:" + name,
                        sounds.getAsJsonObject(name).getAsJsonArray("sounds").get(0).getAsString());
                assertNotNull(getClass().getResource("/assets/soundofrain/sounds/" + name + ".ogg"), name);
            }
        }
        // Exactly thirteen holders, so adding or removing a sound field means changing this count.
        assertEquals(13, holders);
    }

    @Test
    void theClientConfigIsReadFromItsFileAndAValueOutOfRangeBecomesItsDefault() throws Exception {
        assertEquals(5, ClientConfig.MAX_SOUNDS_PER_CYCLE.get());
        assertEquals(15, ClientConfig.SOUND_RADIUS.get());
        String file = Files.readString(configDir.resolve("soundofrain-client.toml"));
        // The file on disk now holds the corrected radius, plus keys that the original file
        // lacked, such as EnableThunderSounds, written at their defaults.
        assertTrue(file.contains("soundRadius = 15") && file.contains("EnableThunderSounds = true"), file);
    }

    @Test
    void afterClientSetupARainingWorldPlaysRainSoundsFromTheModsHandlers() throws Exception {
        // Planks map to wood only through the config's tag list, which client setup loads.
        var played = ModRun.play("rain", "ticks 10", "player 0 65 0", "fill -3 64 -3 3 64 3 minecraft:stone",
                "block 1 64 0 minecraft:oak_planks");
        // The sound sits at the block's centre: planks at 1 64 0 give x 1.5, y 64.5, z 0.5.
        assertTrue(played.stream().anyMatch(sound -> sound.id().equals("soundofrain:rain_wood")
                && sound.x() == 1.5 && sound.y() == 64.5 && sound.z() == 0.5), played.toString());
    }
}
