// Stand-in for Minecraft's holder of a registry value (the game is not available here).
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
