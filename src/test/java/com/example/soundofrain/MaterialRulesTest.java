/*
 * Checks how MaterialRainSoundRegister turns the config's tag, block and blacklist lists into a
 * material per block, and how the rain handler falls back to another sound when a block has no
 * usable mapping. Each test sets ClientConfig values directly, then calls loadMappingsFromConfig
 * to rebuild the mapping. Values set in one test stay set for the other, which is why the second
 * test clears all four blacklists itself.
 */
package com.example.soundofrain;

import static com.example.soundofrain.MaterialRainSoundHandler.MaterialSoundType.FABRIC;
import static com.example.soundofrain.MaterialRainSoundHandler.MaterialSoundType.GLASS;
import static com.example.soundofrain.MaterialRainSoundHandler.MaterialSoundType.WOOD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaterialRulesTest {
    /**
     * A fresh empty folder with no config file, so every list starts at its default.
     */
    @BeforeAll
    static void load(@TempDir Path configDir) throws Exception {
        ModRun.load(configDir);
    }

    /**
     * Looks the block up in the registry by its id and asks the register for its material; null
     * means the block is unmapped.
     */
    private static MaterialRainSoundHandler.MaterialSoundType typeOf(String block) {
        return MaterialRainSoundRegister.getSoundType(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block)));
    }

    @Test
    void blockEntriesWinOverTagsAndBlacklistsRemoveBlocksByModBlockTagAndName() {
        // Tags are accepted with or without a leading '#' (planks and logs both end up WOOD), and
        // the blank and malformed entries must be skipped without failing the load.
        ClientConfig.WOOD_TAGS.set(List.of("minecraft:planks", "#minecraft:logs", " ", "Not A Tag!"));
        // The empty and the malformed id are skipped in the same way, and white_wool is listed as
        // wood.
        ClientConfig.WOOD_BLOCKS.set(List.of("minecraft:white_wool", "", "minecraft:bad:id"));
        ClientConfig.BLACKLISTED_BLOCKS.set(List.of("minecraft:glass"));
        ClientConfig.BLACKLISTED_TAGS.set(List.of("#minecraft:leaves"));
        // Written in upper case, yet iron_block is asserted unmapped below, so the pattern matches
        // regardless of case.
        ClientConfig.BLACKLISTED_BLOCK_NAME_PATTERNS.set(List.of("IRON_"));
        MaterialRainSoundRegister.loadMappingsFromConfig();

        // A block entry beats the tag mapping: white_wool becomes WOOD while white_carpet keeps
        // its default FABRIC.
        assertEquals(WOOD, typeOf("minecraft:white_wool"));
        assertEquals(FABRIC, typeOf("minecraft:white_carpet"));
        assertEquals(WOOD, typeOf("minecraft:oak_planks"));
        assertEquals(WOOD, typeOf("minecraft:oak_log"));
        // The block blacklist removes only the exact block, so glass goes but glass_pane stays
        // GLASS.
        assertEquals(GLASS, typeOf("minecraft:glass_pane"));
        assertNull(typeOf("minecraft:glass"));
        assertNull(typeOf("minecraft:oak_leaves"));
        assertNull(typeOf("minecraft:iron_block"));
        assertNull(typeOf("minecraft:stone"));

        // "Minecraft" still removes minecraft: blocks, so mod names match regardless of case, and
        // this removes blocks mapped by tag as well.
        ClientConfig.BLACKLISTED_MODS.set(List.of("Minecraft"));
        MaterialRainSoundRegister.loadMappingsFromConfig();
        assertNull(typeOf("minecraft:oak_planks"));
    }

    @Test
    void theHandlerFallsBackBySoundTypeAndFluidIdAndPastADisabledMaterial() throws Exception {
        // Copper is mapped to wood while wood rain is off, so it has to fall back by its sound
        // type.
        ClientConfig.WOOD_BLOCKS.set(List.of("minecraft:copper_block"));
        ClientConfig.ENABLE_WOOD_RAIN.set(false);
        // A chance of 1.0 makes lava and amethyst play in every cycle, and the cap of 64 keeps any
        // column from being dropped.
        ClientConfig.LAVA_CHANCE.set(1.0);
        ClientConfig.AMETHYST_CHANCE.set(1.0);
        ClientConfig.MAX_SOUNDS_PER_CYCLE.set(64);
        // Clears the blacklists the other test may have left set, since JUnit fixes no order
        // between the two.
        for (var list : List.of(ClientConfig.BLACKLISTED_MODS, ClientConfig.BLACKLISTED_TAGS,
                ClientConfig.BLACKLISTED_BLOCKS, ClientConfig.BLACKLISTED_BLOCK_NAME_PATTERNS)) {
            list.set(List.of());
        }
        MaterialRainSoundRegister.loadMappingsFromConfig();

        // Chain is in no list and must reach metal by its sound type, while water and lava must be
        // matched by their fluid id.
        List<ModRun.Played> played = ModRun.play("rain", "ticks 40", "player 0 65 0",
                "fill -4 64 -4 4 64 4 minecraft:stone", "block 2 64 0 minecraft:chain", "block -2 64 0 minecraft:water",
                "block 0 64 2 minecraft:lava", "block 0 64 -2 minecraft:amethyst_block",
                "block 2 64 2 minecraft:copper_block", "block -2 64 -2 minecraft:oak_planks");
        // One id per column: copper falls back to metal, disabled-wood planks at -2 -2 play
        // nothing at all, and the stone floor plays nothing.
        assertEquals(Map.of("2 0", Set.of("soundofrain:rain_metal"), "-2 0", Set.of("soundofrain:rain_water"),
                "0 2", Set.of("soundofrain:rain_lava"), "0 -2", Set.of("soundofrain:rain_amethyst"),
                "2 2", Set.of("soundofrain:rain_metal")), played.stream().collect(Collectors.groupingBy(
                        ModRun.Played::column, Collectors.mapping(ModRun.Played::id, Collectors.toSet()))),
                played.toString());
    }
}
