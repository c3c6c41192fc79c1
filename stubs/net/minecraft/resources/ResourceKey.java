// Stand-in for Minecraft's registry key (the game is not available here).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
