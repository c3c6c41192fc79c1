package com.example.soundofrain;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LightningBolt;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Handles sound override for vanilla thunder sounds in singleplayer
 * This prevents duplicate thunder sounds by canceling vanilla thunder and using only our custom thunder
 * Must be registered via NeoForge.EVENT_BUS.register() to ensure event registration
 */
public class SoundOverrideHandler {
    
    /**
     * Shared with the lightning path so strikes and ticks use one scheduling queue.
     */
    private final ThunderSoundHandler thunderSoundHandler;
    
    public SoundOverrideHandler(ThunderSoundHandler thunderSoundHandler) {
        this.thunderSoundHandler = thunderSoundHandler;
    }
    
    /**
     * Detects vanilla thunder sounds when playing and conditionally cancels them
     * Only cancels in singleplayer when using mod's custom thunder sounds to prevent duplicates
     * In multiplayer, vanilla sounds always play
     */
    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        // With custom thunder turned off, vanilla thunder is never suppressed.
        if (!ClientConfig.THUNDER_SOUNDS.get()) {
            return; // If disabled, allow vanilla thunder sounds to play normally
        }
        
        if (event.getSound() == null || event.getSound().getLocation() == null) {
            return;
        }
        
        ResourceLocation soundLocation = event.getSound().getLocation();
        
        // Check if this is a vanilla thunder sound
        boolean isThunderSound = soundLocation.equals(SoundEvents.LIGHTNING_BOLT_THUNDER.getLocation()) ||
                                  soundLocation.equals(SoundEvents.LIGHTNING_BOLT_IMPACT.getLocation());
        
        if (isThunderSound) {
            // Always cancel vanilla thunder in SINGLEPLAYER when we're using custom sounds
            // In multiplayer, vanilla sounds always play
            Minecraft mc = Minecraft.getInstance();
            // Cancelling is limited to an integrated server because onEntityJoin only plays the
            // replacement thunder there; elsewhere cancelling would leave silence.
            boolean isSingleplayer = mc != null && mc.isLocalServer();
            // Any one bound custom thunder event is enough to suppress both vanilla thunder and
            // impact sounds.
            boolean hasCustomSounds = SoundRegistry.THUNDER_CLOSE.isBound() ||
                                     SoundRegistry.THUNDER_MEDIUM.isBound() ||
                                     SoundRegistry.THUNDER_FAR.isBound();

            if (isSingleplayer && hasCustomSounds) {
                // We're in singleplayer with custom sounds, so cancel vanilla and use only ours
                event.setSound(null);
            }
            // In multiplayer or if no custom sounds loaded, let vanilla thunder play
        }
    }
    
    /**
     * Handle LightningBolt entity spawn in singleplayer
     * Registered via NeoForge.EVENT_BUS.register() to ensure proper event routing
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Check if it's a LightningBolt
        if (!(event.getEntity() instanceof LightningBolt lightningBolt)) {
            // Every entity join passes through here, so the type test comes first to keep the
            // common case cheap.
            return;
        }
        
        // Only handle on client side
        if (!event.getLevel().isClientSide()) {
            // Only the client-side join should trigger a sound; the integrated server fires this
            // event as well.
            return;
        }
        
        // Check if we're in singleplayer
        Minecraft mc = Minecraft.getInstance();
        boolean isSingleplayer = mc != null && mc.isLocalServer();
        
        // Matches the condition in onPlaySound, so a strike plays custom thunder exactly when
        // vanilla thunder is cancelled.
        if (!isSingleplayer) {
            return;
        }
        
        BlockPos lightningPos = lightningBolt.blockPosition();
        
        // Delegate to ThunderSoundHandler
        thunderSoundHandler.handleLightningStrike(lightningPos);
    }

    /**
     * Drives delayed thunder; without this tick, scheduled far and medium strikes would never
     * play.
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Outside a world nothing ticks, so pending tasks wait until a level and player exist
        // again.
        if (mc.level != null && mc.player != null) {
            thunderSoundHandler.tick(mc.level.getGameTime());
        }
    }
}
