// Stand-in for Minecraft's lightning bolt entity (the game is not available here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class LightningBolt extends Entity {
    public LightningBolt(BlockPos position) {
        super(position);
    }
}
