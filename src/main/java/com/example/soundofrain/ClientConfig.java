/*
 * Declares the client-side rain-sound settings as a NeoForge ModConfigSpec. A single static
 * initializer runs one builder through five named sections and defines range-checked numbers,
 * on/off switches and string lists, then builds the spec. Each public static field keeps the
 * handle for one setting, and SPEC keeps the finished spec. Every define call must happen before
 * build, and each push must be paired with a pop so that each key ends up in its intended section.
 */
package com.example.soundofrain;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only static state, and every field is fixed once the class initializes; the handles look
 * up the loaded configuration when read and do not store values themselves.
 */
public class ClientConfig {
    /**
     * Shared by every definition in the static block, and it tracks the current section path,
     * which is why the order of push and pop calls matters.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue SOUND_RADIUS;
    public static final ModConfigSpec.IntValue SOUND_INTERVAL;
    public static final ModConfigSpec.IntValue MAX_SOUNDS_PER_CYCLE;
    public static final ModConfigSpec.BooleanValue DEBUG_SHOW_SOUND_BLOCK;
    public static final ModConfigSpec.BooleanValue THUNDER_SOUNDS;
    public static final ModConfigSpec.BooleanValue ENABLE_AMETHYST_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_FABRIC_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_FOLIAGE_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_GLASS_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_METAL_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_SAND_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_WOOD_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_WATER_RAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_LAVA_RAIN;

    /**
     * Fractional settings that defineInRange below bounds to 0.0 through 1.0.
     */
    public static final ModConfigSpec.DoubleValue AMETHYST_CHANCE;
    public static final ModConfigSpec.DoubleValue LAVA_CHANCE;

    /**
     * Raw string lists whose defaults mix tag entries written with a leading # and plain
     * namespaced block ids; nothing in this class parses them.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> AMETHYST_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> AMETHYST_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FABRIC_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FABRIC_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FOLIAGE_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FOLIAGE_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> GLASS_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> METAL_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> METAL_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SAND_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SAND_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WOOD_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WOOD_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_MODS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_BLOCKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_BLOCK_NAME_PATTERNS;

    static {
        // Opens the first section, and every key defined before the matching pop is nested under
        // it.
        BUILDER.push("sound behaviour");

        // Accepted from 1 to 32 blocks with a default of 15; values outside that range do not
        // count as valid for the spec.
        SOUND_RADIUS = BUILDER
                .comment("The radius in blocks that gets checked for blocks.")
                .defineInRange("soundRadius", 15, 1, 32);

        // Allows 1 to 200 ticks; at the standard 20 ticks per second the default of 2 gives ten
        // passes a second, and the cap of 200 gives one pass every 10 seconds.
        SOUND_INTERVAL = BUILDER
                .comment("Interval in ticks between scan passes.")
                .defineInRange("soundInterval", 2, 1, 200);

        // Limits scheduling to between 1 and 64 sounds per scan, with a default of 2.
        MAX_SOUNDS_PER_CYCLE = BUILDER
                .comment("Maximum number of material sounds to schedule per scan.")
                .defineInRange("maxSoundsPerCycle", 2, 1, 64);

        DEBUG_SHOW_SOUND_BLOCK = BUILDER
                .comment("Shows scanned and played blocks for debugging.")
                .define("debugShowSoundBlock", false);

        // Closes the section; without it the next push would nest sound chances inside sound
        // behaviour.
        BUILDER.pop();

        BUILDER.push("sound chances");

        // Both chance settings default to 0.1 and are held within 0.0 to 1.0.
        AMETHYST_CHANCE = BUILDER
                .comment("Chance for amethyst blocks to chime.")
                .defineInRange("amethystChance", 0.1d, 0.0d, 1.0d);

        LAVA_CHANCE = BUILDER
                .comment("Chance for lava blocks to sizzle.")
                .defineInRange("lavaChance", 0.1d, 0.0d, 1.0d);

        BUILDER.pop();

        BUILDER.push("sound options");

        // Unlike the other sections, these switches have no comment text and use capitalized keys;
        // every one defaults to true except EnableSandRain.
        THUNDER_SOUNDS = BUILDER.define("EnableThunderSounds", true);
        ENABLE_AMETHYST_RAIN = BUILDER.define("EnableAmethystRain", true);
        ENABLE_FABRIC_RAIN = BUILDER.define("EnableFabricRain", true);
        ENABLE_FOLIAGE_RAIN = BUILDER.define("EnableFoliageRain", true);
        ENABLE_GLASS_RAIN = BUILDER.define("EnableGlassRain", true);
        ENABLE_METAL_RAIN = BUILDER.define("EnableMetalRain", true);
        ENABLE_SAND_RAIN = BUILDER.define("EnableSandRain", false);
        ENABLE_WOOD_RAIN = BUILDER.define("EnableWoodRain", true);
        ENABLE_WATER_RAIN = BUILDER.define("EnableWaterRain", true);
        ENABLE_LAVA_RAIN = BUILDER.define("EnableLavaRain", true);

        BUILDER.pop();

        BUILDER.push("material rain sound blocks");

        // Every list validator accepts any String entry, so it checks only the type, not whether
        // the named tag or block exists.
        AMETHYST_TAGS = BUILDER.defineList("amethystTags",
                List.of(""),
                entry -> entry instanceof String);
        AMETHYST_BLOCKS = BUILDER.defineList("amethystBlocks",
                List.of(""),
                entry -> entry instanceof String);
        // Tag defaults use the # prefix with namespaced ids from the minecraft and c namespaces.
        FABRIC_TAGS = BUILDER.defineList("fabricTags",
                List.of("#minecraft:wool", "#minecraft:wool_carpet", "#minecraft:beds", "#minecraft:banners"),
                entry -> entry instanceof String);
        FABRIC_BLOCKS = BUILDER.defineList("fabricBlocks",
                List.of(""),
                entry -> entry instanceof String);
        FOLIAGE_TAGS = BUILDER.defineList("foliageTags",
                List.of("#minecraft:leaves", "#minecraft:flowers"),
                entry -> entry instanceof String);
        FOLIAGE_BLOCKS = BUILDER.defineList("foliageBlocks",
                List.of(""),
                entry -> entry instanceof String);
        GLASS_TAGS = BUILDER.defineList("glassTags",
                List.of("#c:glass_blocks", "#c:glass_panes"),
                entry -> entry instanceof String);
        GLASS_BLOCKS = BUILDER.defineList("glassBlocks",
                List.of(""),
                entry -> entry instanceof String);
        METAL_TAGS = BUILDER.defineList("metalTags",
                List.of("#minecraft:beacon_base_blocks", "#minecraft:anvil"),
                entry -> entry instanceof String);
        // Unlike the other block lists, this one defaults to two block ids, written without the #
        // prefix that the tag lists use.
        METAL_BLOCKS = BUILDER.defineList("metalBlocks",
                List.of("minecraft:cauldron", "minecraft:hopper"),
                entry -> entry instanceof String);
        SAND_TAGS = BUILDER.defineList("sandTags",
                List.of("#minecraft:sand"),
                entry -> entry instanceof String);
        SAND_BLOCKS = BUILDER.defineList("sandBlocks",
                List.of(""),
                entry -> entry instanceof String);
        WOOD_TAGS = BUILDER.defineList("woodTags",
                List.of("#minecraft:logs", "#minecraft:wooden_stairs", "#minecraft:planks", "#minecraft:wooden_slabs",
                        "#minecraft:wooden_fences", "#minecraft:wooden_doors", "#minecraft:wooden_trapdoors",
                        "#minecraft:wooden_pressure_plates", "#minecraft:wooden_buttons"),
                entry -> entry instanceof String);
        WOOD_BLOCKS = BUILDER.defineList("woodBlocks",
                List.of(""),
                entry -> entry instanceof String);

        BUILDER.pop();

        BUILDER.push("blacklist");

        // Defaults to a single mod id.
        BLACKLISTED_MODS = BUILDER.defineList("blacklistedMods",
                List.of("copycats"),
                entry -> entry instanceof String);
        BLACKLISTED_TAGS = BUILDER.defineList("blacklistedTags",
                List.of(""),
                entry -> entry instanceof String);
        BLACKLISTED_BLOCKS = BUILDER.defineList("blacklistedBlocks",
                List.of(""),
                entry -> entry instanceof String);
        // Defaults to one pattern, and the validator does not check the pattern's syntax.
        BLACKLISTED_BLOCK_NAME_PATTERNS = BUILDER.defineList("blacklistedBlockNamePatterns",
                List.of("Copycat"),
                entry -> entry instanceof String);

        BUILDER.pop();

        // Has to run after every define and the final pop, because a setting defined after build
        // would not be part of the built spec.
        SPEC = BUILDER.build();
    }

    /**
     * Declared after the static block yet assigned inside it; Java allows this forward assignment
     * by simple name, but it would reject reading SPEC inside the block before this declaration.
     */
    static final ModConfigSpec SPEC;
}
