// Stand-in for Minecraft's block sound types (the game is not available here).
package net.minecraft.world.level.block;

public enum SoundType {
    EMPTY, STONE, GRAVEL, GRASS, WOOD, GLASS, METAL, ANVIL, CHAIN, COPPER, LANTERN, AZALEA_LEAVES, CHERRY_LEAVES,
    CROP, SWEET_BERRY_BUSH, WOOL, AMETHYST, AMETHYST_CLUSTER, LARGE_AMETHYST_BUD, MEDIUM_AMETHYST_BUD,
    SMALL_AMETHYST_BUD, SAND
}
