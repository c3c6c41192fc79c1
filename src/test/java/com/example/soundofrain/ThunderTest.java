/*
 * Checks that in a single-player world the mod replaces the vanilla lightning sounds with close,
 * medium or far thunder, chosen and delayed by distance, and that vanilla thunder plays unchanged
 * on a remote server or when thunder sounds are off. Strikes are placed on game ticks through the
 * world file, and each recorded tick is the game time at which the sound played. In the first test
 * no vanilla id appears, so the mod's handler must leave no sound for the lowest-priority
 * recorder.
 */
package com.example.soundofrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThunderTest {
    /**
     * The two vanilla sounds played at every strike, thunder first and then impact.
     */
    private static final String THUNDER = "minecraft:entity.lightning_bolt.thunder";
    private static final String IMPACT = "minecraft:entity.lightning_bolt.impact";

    @BeforeAll
    static void load(@TempDir Path configDir) throws Exception {
        ModRun.load(configDir);
    }

    private static List<String> ids(List<ModRun.Played> played) {
        return played.stream().map(ModRun.Played::id).collect(Collectors.toList());
    }

    @Test
    void inSinglePlayerStrikesPlayThunderByDistanceInsteadOfVanillaThunder() throws Exception {
        // 32 blocks is still close, 80 still medium, 81 far; twenty of the latter two sample their random delays.
        List<String> world = new ArrayList<>(List.of("ticks 60", "player 0 65 0", "lightning 32 65 0 2"));
        for (int i = 0; i < 20; i++) {
            world.add("lightning 0 65 80 4");
            world.add("lightning -81 65 0 4");
        }
        List<ModRun.Played> played = ModRun.play(world.toArray(String[]::new));
        // Close thunder must be first and must play on the strike's own tick, with no delay.
        assertEquals("soundofrain:thunder_close", played.get(0).id());
        assertEquals(2, played.get(0).tick());
        Map<String, List<Long>> ticks = played.stream().skip(1).collect(Collectors.groupingBy(ModRun.Played::id,
                Collectors.mapping(ModRun.Played::tick, Collectors.toList())));
        assertEquals(Set.of("soundofrain:thunder_medium", "soundofrain:thunder_far"), ticks.keySet(), played.toString());
        // Every medium thunder must play 10 to 30 ticks after the strike, and every far one 25 to
        // 50 ticks after, across all twenty samples of each.
        assertTrue(ticks.get("soundofrain:thunder_medium").size() == 20 && ticks.get("soundofrain:thunder_medium")
                .stream().allMatch(tick -> tick >= 4 + 10 && tick <= 4 + 30), ticks.toString());
        assertTrue(ticks.get("soundofrain:thunder_far").size() == 20 && ticks.get("soundofrain:thunder_far")
                .stream().allMatch(tick -> tick >= 4 + 25 && tick <= 4 + 50), ticks.toString());
    }

    @Test
    void vanillaThunderAloneOnARemoteServerOrWithThunderSoundsOff() throws Exception {
        // On a remote world the mod adds nothing and removes nothing, so only the two vanilla
        // sounds play, in order.
        assertEquals(List.of(THUNDER, IMPACT), ids(ModRun.play("remote", "ticks 3", "player 0 65 0", "lightning 5 65 0 1")));

        ClientConfig.THUNDER_SOUNDS.set(false);
        try {
            // 55 ticks would cover even a far delay from the strike on tick 1, so the absence of
            // mod thunder here is real rather than a sound cut off by the end of the run.
            List<ModRun.Played> played = ModRun.play("ticks 55", "player 0 65 0", "lightning 5 65 0 1",
                    "lightning 50 65 0 1", "lightning 150 65 0 1");
            assertEquals(List.of(THUNDER, IMPACT, THUNDER, IMPACT, THUNDER, IMPACT), ids(played));
        } finally {
            // Restored even on failure, so the other test does not run with thunder sounds off.
            ClientConfig.THUNDER_SOUNDS.set(true);
        }
    }
}
