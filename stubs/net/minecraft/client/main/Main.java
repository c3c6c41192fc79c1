// Stand-in for the game's client launcher with the NeoForge loader (neither is available here). It loads the
// mods on the class path as the loader does, reads a world file into the client world, and runs client ticks.
package net.minecraft.client.main;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    /** Usage: Main WORLD_FILE. The config folder is config/ under the working folder. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            throw new IllegalArgumentException("usage: Main WORLD_FILE");
        }
        loadMods(Path.of("config"));
        play(readWorld(Files.readAllLines(Path.of(args[0]))));
    }

    /**
     * The loader's part, once per run: finds each mod by its META-INF/neoforge.mods.toml in a class folder,
     * constructs its @Mod class, runs the registration step, posts the common setup, registers the mod's client
     * @EventBusSubscriber classes on the bus each names, and posts the client setup.
     */
    public static void loadMods(Path configDir) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        IEventBus modBus = BusBuilder.builder().build();
        Set<String> modIds = new HashSet<>();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mods = TomlFormat.instance().createParser().parse(url).get("mods");
            mods.forEach(mod -> modIds.add(mod.get("modId")));
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                // Only an (IEventBus, ModContainer) constructor is tried; NeoForge also accepts
                // other mixes of such arguments.
                modClass.getConstructor(IEventBus.class, ModContainer.class)
                        .newInstance(modBus, new ModContainer(mod.value(), configDir));
            }
        }
        // One RegisterEvent for everything, where NeoForge posts one per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        for (Class<?> subscriber : classes) {
            EventBusSubscriber target = subscriber.getAnnotation(EventBusSubscriber.class);
            if (target != null && modIds.contains(target.modid()) && Arrays.asList(target.value()).contains(Dist.CLIENT)) {
                (target.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            }
        }
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * A world file, read: the client world, its player, whether it is single-player, the strikes by tick, the ticks
     * to run, and the volume sliders set.
     */
    public record World(ClientLevel level, LocalPlayer player, boolean localServer, Map<Long, List<BlockPos>> strikes,
            int ticks, Map<SoundSource, Float> volumes) {
    }

    /**
     * One instruction a line, '#' starts a comment: player X Y Z; block X Y Z ID; fill X1 Y1 Z1 X2 Y2 Z2 ID; rain;
     * precipitation rain|snow|none; remote; lightning X Y Z TICK; ticks N; volume master|weather V.
     */
    public static World readWorld(List<String> lines) {
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        Map<Long, List<BlockPos>> strikes = new HashMap<>();
        Map<SoundSource, Float> volumes = new HashMap<>();
        LocalPlayer player = null;
        boolean raining = false;
        boolean remote = false;
        Biome.Precipitation precipitation = Biome.Precipitation.RAIN;
        int ticks = 0;
        for (int number = 1; number <= lines.size(); number++) {
            String line = lines.get(number - 1).replaceAll("#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+");
            try {
                switch (words[0]) {
                    case "player" -> player = new LocalPlayer(pos(words, 4, 1));
                    case "block" -> blocks.put(pos(words, 5, 1), block(words[4]));
                    case "fill" -> {
                        BlockPos from = pos(words, 8, 1);
                        BlockPos to = pos(words, 8, 4);
                        BlockState state = block(words[7]);
                        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                                    blocks.put(new BlockPos(x, y, z), state);
                                }
                            }
                        }
                    }
                    case "rain" -> {
                        arity(words, 1);
                        raining = true;
                    }
                    case "remote" -> {
                        arity(words, 1);
                        remote = true;
                    }
                    case "precipitation" -> {
                        arity(words, 2);
                        precipitation = Biome.Precipitation.valueOf(words[1].toUpperCase(Locale.ROOT));
                    }
                    case "lightning" -> {
                        BlockPos at = pos(words, 5, 1);
                        strikes.computeIfAbsent(Long.parseLong(words[4]), tick -> new ArrayList<>()).add(at);
                    }
                    case "ticks" -> {
                        arity(words, 2);
                        ticks = Integer.parseInt(words[1]);
                    }
                    case "volume" -> {
                        arity(words, 3);
                        volumes.put(SoundSource.valueOf(words[1].toUpperCase(Locale.ROOT)), Float.parseFloat(words[2]));
                    }
                    default -> throw new IllegalArgumentException("unknown instruction");
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("world line " + number + " '" + line + "': " + e.getMessage(), e);
            }
        }
        ClientLevel level = new ClientLevel(raining, new Biome(precipitation));
        blocks.forEach(level::setBlock);
        return new World(level, player, !remote, strikes, ticks, volumes);
    }

    /**
     * Sets the world and its volume sliders (full unless set) on the client and runs its ticks, 20 a second: bolts
     * due join the level, then the tick ends.
     */
    public static void play(World world) throws InterruptedException {
        ClientLevel level = world.level();
        Minecraft.getInstance().setLevel(level, world.player(), world.localServer());
        for (SoundSource source : SoundSource.values()) {
            Minecraft.getInstance().options.setSoundSourceVolume(source, world.volumes().getOrDefault(source, 1.0F));
        }
        long next = System.nanoTime();
        for (long tick = 1; tick <= world.ticks(); tick++) {
            level.setGameTime(tick);
            for (BlockPos pos : world.strikes().getOrDefault(tick, List.of())) {
                level.addEntity(new LightningBolt(pos));
                // The bolt's own sounds, as the game plays them once it has joined.
                level.playLocalSound(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, SoundEvents.LIGHTNING_BOLT_THUNDER,
                        SoundSource.WEATHER, 1.0F, 1.0F, false);
                level.playLocalSound(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, SoundEvents.LIGHTNING_BOLT_IMPACT,
                        SoundSource.WEATHER, 1.0F, 1.0F, false);
            }
            // Only the Post event; NeoForge posts ClientTickEvent.Pre each tick as well.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            next += TICK_NANOS;
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
        }
    }

    private static BlockPos pos(String[] words, int length, int first) {
        arity(words, length);
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }

    private static BlockState block(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        if (!BuiltInRegistries.BLOCK.containsKey(location)) {
            throw new IllegalArgumentException("unknown block id " + id);
        }
        return BuiltInRegistries.BLOCK.get(location).defaultBlockState();
    }

    /** Fails unless the instruction has its number of words, including its name. */
    private static void arity(String[] words, int length) {
        if (words.length != length) {
            throw new IllegalArgumentException("takes " + (length - 1) + " arguments");
        }
    }
}
