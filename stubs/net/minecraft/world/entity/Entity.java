// Stand-in for Minecraft's entity (the game is not available here): an entity at a block position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
    private final BlockPos position;

    public Entity(BlockPos position) {
        this.position = position;
    }

    public BlockPos blockPosition() {
        return position;
    }
}
