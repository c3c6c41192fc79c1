// Stand-in for Minecraft's block state (the game is not available here); each block has one state.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;
    private final SoundType soundType;
    private final boolean air;
    private final boolean blocksMotion;
    private final Set<TagKey<Block>> tags;

    public BlockState(Block block, SoundType soundType, boolean air, boolean blocksMotion, Set<TagKey<Block>> tags) {
        this.block = block;
        this.soundType = soundType;
        this.air = air;
        this.blocksMotion = blocksMotion;
        this.tags = tags;
    }

    public Block getBlock() {
        return block;
    }

    public SoundType getSoundType() {
        return soundType;
    }

    public boolean isAir() {
        return air;
    }

    public boolean blocksMotion() {
        return blocksMotion;
    }

    /**
     * Tags are fixed when the block is built, whereas the game binds block tags from data packs at
     * load.
     */
    public boolean is(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
