// Stand-in for Minecraft's block (the game is not available here): a sound type, the tags it is in, and
// whether it is air or stops motion (which the MOTION_BLOCKING heightmap counts).
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(SoundType soundType, boolean air, boolean blocksMotion, Set<TagKey<Block>> tags) {
        this.defaultState = new BlockState(this, soundType, air, blocksMotion, tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
