/*
 * Runs on the client's mod bus at setup. It loads config mappings, builds the material sound
 * cache, creates the handlers, and registers the material and override handlers on the game event
 * bus. ThunderSoundHandler is not registered itself; SoundOverrideHandler drives it on lightning
 * spawn and on each client tick.
 */
package com.example.soundofrain;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = SoundofRain.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class SoundofRainClient {

    private static MaterialRainSoundHandler materialRainSoundHandler;
    private static ThunderSoundHandler thunderSoundHandler;
    private static SoundOverrideHandler soundOverrideHandler;

    private SoundofRainClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Load material-to-sound mappings from config
        MaterialRainSoundRegister.loadMappingsFromConfig();

        // Initialize the sound cache
        MaterialRainSoundHandler.initSoundCache();

        // Must be created before SoundOverrideHandler, which receives it in its constructor.
        thunderSoundHandler = new ThunderSoundHandler();
        materialRainSoundHandler = new MaterialRainSoundHandler();
        soundOverrideHandler = new SoundOverrideHandler(thunderSoundHandler);

        // Register event handlers with the NeoForge event bus
        NeoForge.EVENT_BUS.register(materialRainSoundHandler);
        NeoForge.EVENT_BUS.register(soundOverrideHandler);

        SoundofRain.LOGGER.info("Sound handlers registered");
    }
}
