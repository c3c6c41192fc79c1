// Stand-in for Minecraft's level (the game is not available here).
package net.minecraft.world.level;

public abstract class Level {
    public abstract boolean isClientSide();
}
