// Stand-in for Minecraft's client world (the game is not available here): its answers come from the blocks
// set in it, one biome, whether it rains, and the game time. Sounds go to the sound manager; particles print.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ClientLevel extends Level {
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;
    private static final BlockState AIR = BuiltInRegistries.BLOCK.get(BuiltInRegistries.BLOCK.getDefaultKey()).defaultBlockState();

    /** The blocks that are not air, by column, then by height. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final boolean raining;
    private final Biome biome;
    private long gameTime;

    public ClientLevel(boolean raining, Biome biome) {
        this.raining = raining;
        this.biome = biome;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public boolean isRaining() {
        return raining;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public int getMinBuildHeight() {
        return MIN_BUILD_HEIGHT;
    }

    public int getMaxBuildHeight() {
        return MAX_BUILD_HEIGHT;
    }

    /** The whole world is loaded; only heights outside the build limits are not. */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= MIN_BUILD_HEIGHT && pos.getY() < MAX_BUILD_HEIGHT;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> biome;
    }

    public void setBlock(BlockPos pos, BlockState state) {
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(columnKey(pos.getX(), pos.getZ()), key -> new TreeMap<>());
        if (state.isAir()) {
            column.remove(pos.getY());
        } else {
            column.put(pos.getY(), state);
        }
    }

    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state != null ? state : AIR;
    }

    /** The first height above the topmost block that stops motion, or the bottom of the world. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type is ignored, and fluids never count, unlike the game's MOTION_BLOCKING
        // heightmap.
        TreeMap<Integer, BlockState> column = columns.get(columnKey(x, z));
        if (column != null) {
            for (Map.Entry<Integer, BlockState> entry : column.descendingMap().entrySet()) {
                if (entry.getValue().blocksMotion()) {
                    return entry.getKey() + 1;
                }
            }
        }
        return MIN_BUILD_HEIGHT;
    }

    /** True when nothing but air stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        // Any block above counts, glass included, where the game asks the sky light.
        return column == null || column.higherKey(pos.getY()) == null;
    }

    /** An entity joins: the join event goes to the game bus, client side. */
    public void addEntity(Entity entity) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        // distanceDelay is ignored; the game delays such a sound by its distance.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, false, x, y, z));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        System.out.printf(Locale.ROOT, "[tick %d] particle %s at (%.1f, %.1f, %.1f)%n", gameTime, particle.id(), x, y, z);
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xffffffffL);
    }
}
