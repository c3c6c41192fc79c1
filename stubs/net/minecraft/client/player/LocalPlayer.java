// Stand-in for Minecraft's client player (the game is not available here).
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public LocalPlayer(BlockPos position) {
        super(position);
    }
}
