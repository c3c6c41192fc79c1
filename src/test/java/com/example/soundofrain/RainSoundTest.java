/*
 * Runs short rainy worlds over a stone floor with the player just above it, and checks which
 * material sounds the mod plays, where, at what pitch and volume, and how many in each cycle.
 * Every run is preceded by a run in clear weather, so sounds queued in an earlier world play out
 * there rather than in the world under test. The @BeforeEach restores the interval and the cap,
 * because the cap test changes both.
 */
package com.example.soundofrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RainSoundTest {
    /**
     * The player stands above a 13 by 13 stone floor at height 64; stone has no material, so the
     * floor itself plays nothing.
     */
    private static final String[] GROUND = {"player 0 65 0", "fill -6 64 -6 6 64 6 minecraft:stone"};

    @BeforeAll
    static void load(@TempDir Path configDir) throws Exception {
        ModRun.load(configDir);
    }

    @BeforeEach
    void defaults() {
        // A short interval and a cap of 64, so that no test except the cap test ever reaches the
        // cap.
        ClientConfig.SOUND_INTERVAL.set(2);
        ClientConfig.MAX_SOUNDS_PER_CYCLE.set(64);
    }

    /** Runs the world after a second of clear weather, so that nothing scheduled before plays in it. */
    private static List<ModRun.Played> rain(String... world) throws InterruptedException {
        // 24 ticks at 20 a second, with no rain, so nothing new is queued; whatever plays here is
        // thrown away when the next play clears the record.
        ModRun.play("player 0 0 0", "ticks 24");
        // The ground comes first, so a test's block lines overwrite floor blocks at the same
        // position.
        return ModRun.play(Stream.concat(Stream.of(GROUND), Stream.of(world)).toArray(String[]::new));
    }

    @Test
    void exposedBlocksOfEachMappedMaterialPlayItsSoundAtTheBlock() throws Exception {
        // Sand at 2 -2 has no material, and the planks at 0 64 3 are covered by stone at height
        // 65, so neither may play.
        List<ModRun.Played> played = rain("rain", "ticks 40",
                "block 2 64 0 minecraft:oak_planks", "block -2 64 0 minecraft:glass",
                "block 0 64 2 minecraft:white_wool", "block 0 64 -2 minecraft:oak_leaves",
                "block 2 64 2 minecraft:iron_block", "block -2 64 -2 minecraft:hopper",
                "block 2 64 -2 minecraft:sand", "block 0 64 3 minecraft:oak_planks", "block 0 65 3 minecraft:stone");
        // The hopper and the iron block are expected to share the metal sound.
        Map<String, Set<String>> expected = Map.of(
                "soundofrain:rain_wood", Set.of("2 0"), "soundofrain:rain_glass", Set.of("-2 0"),
                "soundofrain:rain_fabric", Set.of("0 2"), "soundofrain:rain_foliage", Set.of("0 -2"),
                "soundofrain:rain_metal", Set.of("2 2", "-2 -2"));
        // Every expected id must play at least once and no other id may play, which also rules out
        // the sand, the floor and the covered planks.
        assertEquals(expected.keySet(), played.stream().map(ModRun.Played::id).collect(Collectors.toSet()));
        for (ModRun.Played sound : played) {
            // Each sound must come from a block of its own material, at the centre height 64.5,
            // with the outdoor pitch range of 0.9 up to but not including 1.2.
            assertTrue(expected.get(sound.id()).contains(sound.column()) && sound.y() == 64.5, sound.toString());
            assertTrue(sound.pitch() >= 0.9F && sound.pitch() < 1.2F, sound.toString());
        }
    }

    @Test
    void noRainSoundsWhenItIsNotRainingOrTheBiomeDoesNotRain() throws Exception {
        // The first world never sets "rain"; the second rains, but its biome has snow, and both
        // must stay silent.
        assertEquals(List.of(), rain("ticks 20", "block 2 64 0 minecraft:oak_planks"));
        assertEquals(List.of(), rain("rain", "precipitation snow", "ticks 20", "block 2 64 0 minecraft:oak_planks"));
    }

    @Test
    void theWeatherSliderIsLeftToTheSoundEngine() throws Exception {
        String[] world = {"rain", "ticks 20", "block 3 64 0 minecraft:oak_planks"};
        List<Float> full = rain(world).stream().map(ModRun.Played::volume).toList();
        // The same world with the weather slider at 0.5 must record identical volumes, so the mod
        // leaves the slider to the sound engine; the non-empty check keeps this comparison from
        // passing on two empty lists.
        List<Float> half = rain(Stream.concat(Stream.of("volume weather 0.5"), Stream.of(world)).toArray(String[]::new))
                .stream().map(ModRun.Played::volume).toList();
        assertTrue(!full.isEmpty() && full.equals(half), full + " " + half);
    }

    @Test
    void underARoofRainSoundsPlayAtTheLowerIndoorPitch() throws Exception {
        // The roof at height 68 covers the player at 0 65 0 but not the planks at 4 64 0, so the
        // lower pitch follows from the player being covered, not from the block.
        List<ModRun.Played> played = rain("rain", "ticks 20", "fill -2 68 -2 2 68 2 minecraft:stone",
                "block 4 64 0 minecraft:oak_planks");
        assertTrue(!played.isEmpty() && played.stream().allMatch(sound -> sound.id().equals("soundofrain:rain_wood")
                && sound.pitch() >= 0.65F && sound.pitch() < 0.85F), played.toString());
    }

    @Test
    void aCyclePlaysNoMoreThanMaxSoundsPerCycleAndOneSoundPerMaterial() throws Exception {
        // One cycle at the first tick, the next some 200 ticks later.
        ClientConfig.SOUND_INTERVAL.set(200);
        ClientConfig.MAX_SOUNDS_PER_CYCLE.set(2);
        // Four materials against a cap of two: exactly two sounds, and they must have different
        // ids.
        List<ModRun.Played> played = rain("rain", "ticks 20", "block 2 64 0 minecraft:oak_planks",
                "block -2 64 0 minecraft:glass", "block 0 64 2 minecraft:white_wool", "block 0 64 -2 minecraft:oak_leaves");
        assertEquals(2, played.stream().map(ModRun.Played::id).distinct().count(), played.toString());
        assertEquals(2, played.size());

        ClientConfig.MAX_SOUNDS_PER_CYCLE.set(64);
        // Four planks blocks, three from the fill and one more at -2, share one material, so a
        // single cycle plays exactly one sound even with the cap at 64.
        played = rain("rain", "ticks 20", "fill 2 64 -1 2 64 1 minecraft:oak_planks", "block -2 64 0 minecraft:oak_planks");
        assertEquals(1, played.size(), played.toString());
    }
}
