/*
 * Plays thunder that depends on how far a lightning strike is from the player, either at once or
 * after a short delay. handleLightningStrike measures the distance, picks a close, medium or far
 * sound with a delay, and either plays it or stores a ThunderTask timed in level game ticks. tick,
 * called each client tick, plays and removes the tasks that are due. The thunder config flag is
 * checked both when scheduling and again when playing.
 */
package com.example.soundofrain;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class ThunderSoundHandler {

    private static final Random RANDOM = new Random();
    /**
     * Each task is keyed by a fresh id from taskIdCounter, so two strikes due on the same tick
     * never overwrite each other.
     */
    private final ConcurrentHashMap<Long, ThunderTask> scheduledThunder = new ConcurrentHashMap<>();
    private final AtomicLong taskIdCounter = new AtomicLong(0);

    private static class ThunderTask {
        final SoundEvent sound;
        /**
         * An absolute level game time, compared against the value passed to tick.
         */
        final long playAtTick;
        final float pitch;

        ThunderTask(SoundEvent sound, long playAtTick, float pitch) {
            this.sound = sound;
            this.playAtTick = playAtTick;
            this.pitch = pitch;
        }
    }

    private static class ThunderData {
        final SoundEvent sound;
        final int delayTicks;

        ThunderData(SoundEvent sound, int delayTicks) {
            this.sound = sound;
            this.delayTicks = delayTicks;
        }
    }

    public void handleLightningStrike(BlockPos strikePos) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.level == null)
            return;

        LocalPlayer player = mc.player;
        if (player == null)
            return;

        BlockPos playerPos = player.blockPosition();
        double distanceChunks = calculateDistanceInChunks(playerPos, strikePos);
        ThunderData thunderData = determineThunderTypeAndDelay(distanceChunks);

        // Random pitch for natural variation (0.7 - 1.4)
        float pitch = 0.7f + RANDOM.nextFloat() * 0.7f;

        // Only the close range has a zero delay; the medium and far ranges always have at least 10
        // ticks.
        if (thunderData.delayTicks == 0) {
            playThunderSound(thunderData.sound, pitch);
        } else {
            scheduleThunder(thunderData.sound, thunderData.delayTicks, pitch);
        }
    }

    private void playThunderSound(SoundEvent thunderSound, float pitch) {
        // Checking the flag here as well means that turning thunder off silences tasks already
        // waiting, which tick still removes.
        if (!ClientConfig.THUNDER_SOUNDS.get())
            return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.level == null || mc.player == null || thunderSound == null) {
            return;
        }

        // forUI plays a non-positional sound, so the strike's direction has no effect; only the
        // chosen sound and pitch vary.
        mc.getSoundManager().play(SimpleSoundInstance.forUI(thunderSound, pitch));
    }

    public void tick(long currentTick) {
        // A task is removed only after it has played, and a task whose time has already passed
        // plays on the next call.
        scheduledThunder.entrySet().removeIf(entry -> {
            ThunderTask task = entry.getValue();
            if (currentTick >= task.playAtTick) {
                playThunderSound(task.sound, task.pitch);
                return true;
            }
            return false;
        });
    }

    private double calculateDistanceInChunks(BlockPos playerPos, BlockPos strikePos) {
        double distanceBlocks = Math.sqrt(playerPos.distSqr(strikePos));
        return distanceBlocks / 16.0;
    }

    private ThunderData determineThunderTypeAndDelay(double distanceChunks) {
        // Fallback to vanilla if custom thunder sounds are missing
        SoundEvent close = SoundRegistry.THUNDER_CLOSE.isBound() ? SoundRegistry.THUNDER_CLOSE.get()
                : SoundEvents.LIGHTNING_BOLT_THUNDER;
        SoundEvent medium = SoundRegistry.THUNDER_MEDIUM.isBound() ? SoundRegistry.THUNDER_MEDIUM.get()
                : SoundEvents.LIGHTNING_BOLT_THUNDER;
        SoundEvent far = SoundRegistry.THUNDER_FAR.isBound() ? SoundRegistry.THUNDER_FAR.get()
                : SoundEvents.LIGHTNING_BOLT_THUNDER;

        // Ranges in blocks: up to 32 is close, up to 80 is medium, beyond that is far. For
        // example, 100 blocks is 6.25 chunks, giving far with a 25 to 50 tick delay.
        if (distanceChunks <= 2.0) {
            return new ThunderData(close, 0);
        } else if (distanceChunks <= 5.0) {
            return new ThunderData(medium, 10 + RANDOM.nextInt(21)); // 0.5-1.5s delay (10-30 ticks)
        } else {
            return new ThunderData(far, 25 + RANDOM.nextInt(26)); // 1.25-2.5s delay (25-50 ticks)
        }
    }

    private void scheduleThunder(SoundEvent thunderSound, int delayTicks, float pitch) {
        if (!ClientConfig.THUNDER_SOUNDS.get())
            return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.level == null) {
            return;
        }

        // The delay is added to the same level game time that tick receives, so the tick
        // comparison uses one clock.
        long playAtTick = mc.level.getGameTime() + delayTicks;
        long taskId = taskIdCounter.incrementAndGet();

        scheduledThunder.put(taskId, new ThunderTask(thunderSound, playAtTick, pitch));
    }
}
