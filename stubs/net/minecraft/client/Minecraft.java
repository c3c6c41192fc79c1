// Stand-in for the Minecraft client (the game is not available here): the world and player the launcher set,
// whether that world is this client's own single-player server, and the sound manager.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    private final SoundManager soundManager = new SoundManager();
    private boolean localServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setLevel(ClientLevel level, LocalPlayer player, boolean localServer) {
        this.level = level;
        this.player = player;
        this.localServer = localServer;
    }

    /**
     * Always false here; the game answers true while paused.
     */
    public boolean isPaused() {
        return false;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
