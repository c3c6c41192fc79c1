/*
 * Mod entry point. The constructor adds a common-setup listener and forces SoundRegistry to load
 * so its sound events are added to SOUNDS. It then attaches SOUNDS to the mod event bus and
 * registers the client config spec that the rest of the mod reads.
 */
package com.example.soundofrain;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(SoundofRain.MODID)
public class SoundofRain {

    public static final String MODID = "soundofrain";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    public SoundofRain(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        // Loading SoundRegistry runs its static field initializers, each of which calls
        // SOUNDS.register.
        SoundRegistry.bootstrap();
        SOUNDS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Common setup complete for {}", MODID);
    }
}
