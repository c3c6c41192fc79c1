// Stand-in for Minecraft's built-in registries (the game is not available here): the vanilla blocks a test
// world uses, each with its sound type, whether it stops motion, and the block tags it belongs to.
package net.minecraft.core.registries;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public final class BuiltInRegistries {
    /**
     * Only the blocks registered below exist here, while the game's block registry holds every
     * vanilla block, so most vanilla ids resolve to the air entry through the registry's default.
     */
    public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.parse("air"));

    static {
        BLOCK.register(ResourceLocation.parse("air"), new Block(SoundType.EMPTY, true, false, Set.of()));
        block("stone", SoundType.STONE, true);
        block("dirt", SoundType.GRAVEL, true);
        block("grass_block", SoundType.GRASS, true);
        // Water and lava block motion here, while the game's fluid blocks do not; there the
        // MOTION_BLOCKING heightmap counts them only through their fluid state.
        block("water", SoundType.EMPTY, true);
        block("lava", SoundType.EMPTY, true);
        block("white_wool", SoundType.WOOL, true, "minecraft:wool");
        block("white_carpet", SoundType.WOOL, true, "minecraft:wool_carpet");
        block("red_bed", SoundType.WOOD, true, "minecraft:beds");
        block("white_banner", SoundType.WOOD, false, "minecraft:banners");
        block("oak_leaves", SoundType.GRASS, true, "minecraft:leaves");
        block("azalea_leaves", SoundType.AZALEA_LEAVES, true, "minecraft:leaves");
        block("cherry_leaves", SoundType.CHERRY_LEAVES, true, "minecraft:leaves");
        block("poppy", SoundType.GRASS, false, "minecraft:flowers");
        block("wheat", SoundType.CROP, false);
        block("sweet_berry_bush", SoundType.SWEET_BERRY_BUSH, false);
        block("glass", SoundType.GLASS, true, "c:glass_blocks");
        block("glass_pane", SoundType.GLASS, true, "c:glass_panes");
        block("iron_block", SoundType.METAL, true, "minecraft:beacon_base_blocks");
        block("anvil", SoundType.ANVIL, true, "minecraft:anvil");
        block("cauldron", SoundType.STONE, true);
        block("hopper", SoundType.METAL, true);
        block("chain", SoundType.CHAIN, true);
        block("copper_block", SoundType.COPPER, true);
        block("lantern", SoundType.LANTERN, true);
        block("amethyst_block", SoundType.AMETHYST, true);
        block("amethyst_cluster", SoundType.AMETHYST_CLUSTER, true);
        block("large_amethyst_bud", SoundType.LARGE_AMETHYST_BUD, true);
        block("medium_amethyst_bud", SoundType.MEDIUM_AMETHYST_BUD, true);
        block("small_amethyst_bud", SoundType.SMALL_AMETHYST_BUD, true);
        block("sand", SoundType.SAND, true, "minecraft:sand");
        block("oak_log", SoundType.WOOD, true, "minecraft:logs");
        block("oak_planks", SoundType.WOOD, true, "minecraft:planks");
        block("oak_stairs", SoundType.WOOD, true, "minecraft:wooden_stairs");
        block("oak_slab", SoundType.WOOD, true, "minecraft:wooden_slabs");
        block("oak_fence", SoundType.WOOD, true, "minecraft:wooden_fences");
        block("oak_door", SoundType.WOOD, true, "minecraft:wooden_doors");
        block("oak_trapdoor", SoundType.WOOD, true, "minecraft:wooden_trapdoors");
        block("oak_pressure_plate", SoundType.WOOD, false, "minecraft:wooden_pressure_plates");
        block("oak_button", SoundType.WOOD, false, "minecraft:wooden_buttons");
    }

    private BuiltInRegistries() {
    }

    private static void block(String path, SoundType soundType, boolean blocksMotion, String... tags) {
        Set<TagKey<Block>> tagKeys = Stream.of(tags)
                .map(tag -> TagKey.create(Registries.BLOCK, ResourceLocation.parse(tag)))
                .collect(Collectors.toUnmodifiableSet());
        BLOCK.register(ResourceLocation.parse(path), new Block(soundType, false, blocksMotion, tagKeys));
    }
}
