/*
 * While the client world is raining, each tick samples a batch of surface columns around the
 * player, nearest first, and adds exposed blocks whose material maps to a rain sound to a
 * candidate pool. Every few ticks the pool is shuffled, at most one candidate per material is
 * queued, up to a configured cap, spaced 100 ms apart, and the pool is emptied. Queued sounds play
 * at the end of any tick once their time is due, after a fresh precipitation check; volume falls
 * with distance and pitch drops indoors. Per-position cooldown maps link selection back to later
 * scans and are pruned when the scan centre moves. initSoundCache must have filled SOUND_CACHE
 * before anything can be heard, because playSound drops any sound whose cache lookup returns null.
 */
package com.example.soundofrain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * 处理材质下雨声的逻辑（高频循环扫描 + 随机播放）
 * 模拟真实雨声：连续、随机、无规律
 */
public class MaterialRainSoundHandler {

    /**
     * A single generator is shared by the interval jitter, the shuffle, the cooldown offsets, the
     * chance filters, the side-exposure coin flip and the pitch.
     */
    private static final Random RANDOM = new Random();
    
    /**
     * Each constant needs a SOUND_CACHE entry from initSoundCache and a case in isMaterialEnabled;
     * that switch expression has no default, so a new constant will not compile until it gets a
     * case there.
     */
    public enum MaterialSoundType {
        AMETHYST,
        FABRIC,
        FOLIAGE,
        GLASS,
        METAL,
        SAND,
        WOOD,
        WATER,
        LAVA
    }

    // 缓存所有音效，避免每次都查找
    private static final Map<MaterialSoundType, SoundEvent> SOUND_CACHE = new EnumMap<>(MaterialSoundType.class);

    /**
     * 初始化音效缓存
     */
    public static void initSoundCache() {
        // Clearing first means a repeated call rebuilds the map instead of keeping entries from an
        // earlier run.
        SOUND_CACHE.clear();
        SOUND_CACHE.put(MaterialSoundType.AMETHYST, SoundRegistry.RAIN_AMETHYST.get());
        SOUND_CACHE.put(MaterialSoundType.FABRIC, SoundRegistry.RAIN_FABRIC.get());
        SOUND_CACHE.put(MaterialSoundType.FOLIAGE, SoundRegistry.RAIN_FOLIAGE.get());
        SOUND_CACHE.put(MaterialSoundType.GLASS, SoundRegistry.RAIN_GLASS.get());
        SOUND_CACHE.put(MaterialSoundType.METAL, SoundRegistry.RAIN_METAL.get());
        SOUND_CACHE.put(MaterialSoundType.SAND, SoundRegistry.RAIN_SAND.get());
        SOUND_CACHE.put(MaterialSoundType.WOOD, SoundRegistry.RAIN_WOOD.get());
        SOUND_CACHE.put(MaterialSoundType.WATER, SoundRegistry.RAIN_WATER.get());
        SOUND_CACHE.put(MaterialSoundType.LAVA, SoundRegistry.RAIN_LAVA.get());
    }

    // 音量参数 - 最大音量为1
    private static final float BASE_VOLUME = 1.0F;
    /**
     * This is the floor of the distance falloff, so even a block at the scan edge plays at 0.3
     * rather than silently.
     */
    private static final float MIN_VOLUME = 0.3F;
    private static final float MAX_VOLUME = 1.0F;

    // 音调参数 - 响亮清脆
    private static final float MIN_PITCH = 0.9F;
    /**
     * Outdoor pitch is 0.9 plus up to 0.3, giving the range [0.9, 1.2).
     */
    private static final float PITCH_VARIANCE = 0.3F;

    // 室内音调参数 - 低沉闷响
    private static final float MIN_PITCH_INDOORS = 0.65F;
    /**
     * Indoor pitch falls in [0.65, 0.85), entirely below the outdoor range.
     */
    private static final float PITCH_VARIANCE_INDOORS = 0.2F;

    // 扫描参数
    private static final int SKY_CHECK_HEIGHT = 5;
    
    // 状态变量
    private int nextSoundInterval = 0;
    /**
     * This holds last tick's weather, so the reset block runs only on the tick the rain stops.
     */
    private boolean wasRaining = false;
    
    // 优化：预计算扫描顺序（按距离排序）
    private final List<ScanOffset> scanOffsets = new ArrayList<>();
    /**
     * The pool collects candidates over several ticks and is emptied after each selection or when
     * the scan centre or radius changes. A position can appear more than once if the disc is swept
     * twice before a selection, but type de-duplication plays it at most once.
     */
    private final List<SoundCandidate> pendingCandidates = new ArrayList<>();
    /**
     * Maps a block position to the wall-clock millisecond at which it was last selected.
     */
    private final Map<BlockPos, Long> lastSoundTime = new HashMap<>();
    private final Map<BlockPos, Integer> soundCooldownOffset = new HashMap<>();
    /**
     * This is a FIFO queue. The drain loop stops at the first entry that is not yet due, so an
     * entry due earlier that sits behind a later one waits for it.
     */
    private final Queue<ScheduledSound> scheduledSounds = new LinkedList<>();
    /**
     * Null forces a rebuild and a fresh sweep on the next scan.
     */
    private BlockPos lastScanCenter;
    /**
     * -1 never equals a real radius (at least 1), so the first scan always rebuilds the offsets.
     */
    private int lastScanRadius = -1;
    /**
     * This cursor into scanOffsets lets one sweep of the disc span several ticks.
     */
    private int scanOffsetIndex = 0;

    /**
     * 每 Tick 执行高频随机扫描和播放
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        // While the game is paused nothing runs, including the drain, so sounds that fell due
        // during the pause all play on the first unpaused tick.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }
        if (mc.isPaused()) {
            return;
        }
        
        // 检查是否正在下雨
        boolean isRaining = mc.level.isRaining();
        
        // 如果刚停止下雨，清理缓存
        if (!isRaining && wasRaining) {
            // The cooldown offsets in soundCooldownOffset are kept here; they are dropped once their
            // column leaves the scan disc, or at shutdown.
            lastSoundTime.clear();
            // A zero interval makes the first tick of the next rain select from the pool at once.
            nextSoundInterval = 0;
            pendingCandidates.clear();
            scanOffsetIndex = 0;
            lastScanCenter = null;
        }
        wasRaining = isRaining;
        
        if (isRaining) {
            BlockPos playerPos = mc.player.blockPosition();
            // This time is used only for cooldown checks during the scan; selection reads the
            // clock again.
            long currentTime = System.currentTimeMillis();

            // 每 tick 少量采样，持续填充候选池
            scanMaterialArea(mc, playerPos, currentTime);

            // With an interval of n, the tick after a selection starts n decrements, so a
            // selection happens every n+1 ticks.
            if (nextSoundInterval <= 0) {
                // 播放前确保候选池已填充
                if (!pendingCandidates.isEmpty()) {
                    playSelectedSounds(pendingCandidates, playerPos, System.currentTimeMillis());
                    pendingCandidates.clear();
                }
                
                // 临界随机化：-1到+1浮动，进一步增加不规律性
                int base = Math.max(1, ClientConfig.SOUND_INTERVAL.get());
                // With SOUND_INTERVAL 4, nextInt(3) gives 0 to 2, so the interval is 3, 4 or 5.
                // With SOUND_INTERVAL 1 the raw range is 0 to 2, and the clamp makes it 1 or 2.
                nextSoundInterval = Math.max(1, base - 1 + RANDOM.nextInt(3));
            } else {
                nextSoundInterval--;
            }
        }

        // The drain sits outside the rain branch, so sounds already queued still play after the
        // rain stops.
        long now = System.currentTimeMillis();
        while (!scheduledSounds.isEmpty() && scheduledSounds.peek().playTimeMs <= now) {
            ScheduledSound scheduled = scheduledSounds.poll();
            if (scheduled != null) {
                // The player position stored at scheduling time, not the current one, drives the
                // volume and the indoor test.
                playSound(mc, scheduled.pos, scheduled.soundType, scheduled.playerPos);
            }
        }
    }
    
    /**
     * 扫描玩家周边区域的合法方块，保留固定采样密度，形成持续连续雨声。
     */
    private void scanMaterialArea(Minecraft mc, BlockPos playerPos, long currentTime) {
        // Moving the player by a single block changes playerPos, so while walking the sweep keeps
        // restarting from the nearest offsets and the pool is emptied.
        int radius = Math.max(1, ClientConfig.SOUND_RADIUS.get());
        
        if (lastScanCenter == null || !lastScanCenter.equals(playerPos) || lastScanRadius != radius) {
            rebuildScanOffsets(radius);
            scanOffsetIndex = 0;
            pendingCandidates.clear();
            // Cooldowns of the columns outside the new scan disc are dropped, so the maps hold at
            // most one disc of positions while the player travels.
            int radiusSq = radius * radius;
            // Only horizontal distance counts, because the player position is lifted to each
            // entry's y. With radius 8 (radiusSq 64), an entry 6 blocks east and 6 blocks north
            // has 72 > 64 and is removed.
            Predicate<BlockPos> outsideDisc = pos -> playerPos.atY(pos.getY()).distSqr(pos) > radiusSq;
            lastSoundTime.keySet().removeIf(outsideDisc);
            soundCooldownOffset.keySet().removeIf(outsideDisc);
            // An immutable copy is stored so the equals check compares against a fixed position.
            lastScanCenter = playerPos.immutable();
            lastScanRadius = radius;
        }
        
        ClientLevel level = mc.level;
        if (level == null || scanOffsets.isEmpty()) {
            return;
        }
        
        // 每次采样固定数量的方块
        int positionsPerBatch = Math.max(16, radius * 8);
        int scannedPositions = 0;

        while (scannedPositions < positionsPerBatch && !scanOffsets.isEmpty()) {
            // On wrap the cursor resets but the loop stops, so the next pass over the disc starts
            // on the next tick.
            if (scanOffsetIndex >= scanOffsets.size()) {
                scanOffsetIndex = 0;
                break;
            }

            ScanOffset offset = scanOffsets.get(scanOffsetIndex++);
            scannedPositions++;

            int bx = playerPos.getX() + offset.xOffset;
            int bz = playerPos.getZ() + offset.zOffset;

            // The heightmap gives the y just above the top motion-blocking block, hence the -1.
            // Fluid-filled blocks count in this heightmap, so water and lava surfaces get sampled.
            int by = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz) - 1;
            BlockPos pos = new BlockPos(bx, by, bz);

            if (!isValidBlockPos(mc, pos)) continue;

            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();

            // This test ignores the enable switches, so debug particles also mark blocks of
            // disabled materials; getSoundType applies the switches below.
            if (!isScannableBlock(block)) continue;

            // 调试：在声音方块上方显示粒子
            if (ClientConfig.DEBUG_SHOW_SOUND_BLOCK.get()) {
                level.addParticle(
                    ParticleTypes.DRAGON_BREATH,
                    pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    0, 0, 0
                );
            }

            // A valid scannable block gets a cooldown offset in canPlaySound here, even if it is
            // filtered out afterwards.
            if (!canPlaySound(mc, pos, currentTime)) continue;

            MaterialSoundType soundType = getSoundType(block);
            // 对紫水晶和熔岩应用概率过滤，降低低频材质在候选池中的占比
            if (soundType == null) continue;
            // With AMETHYST_CHANCE 0.25, an amethyst candidate survives only when nextDouble is at
            // most 0.25, about one time in four. This comes on top of the coin flip in
            // hasSideExposure for side-only exposure.
            if (soundType == MaterialSoundType.AMETHYST
                    && RANDOM.nextDouble() > ClientConfig.AMETHYST_CHANCE.get()) continue;
            if (soundType == MaterialSoundType.LAVA
                    && RANDOM.nextDouble() > ClientConfig.LAVA_CHANCE.get()) continue;
            pendingCandidates.add(new SoundCandidate(pos, soundType));
        }
    }

    /**
     * 预计算扫描偏移量，按距离排序（近处优先）
     * 这样可以优先扫描玩家附近的方块
     */
    private void rebuildScanOffsets(int radius) {
        // The list is rebuilt whenever the scan centre or radius changes, even though it depends
        // only on the radius.
        scanOffsets.clear();
        int radiusSq = radius * radius;
        
        // 收集所有偏移量
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                int distanceSq = x * x + z * z;
                // Only offsets inside the circle are kept. For radius 1 the corners have
                // distanceSq 2 > 1, leaving five offsets: the centre and its four neighbours.
                if (distanceSq <= radiusSq) {
                    // List.sort is stable, so offsets at equal distance keep their x-then-z
                    // insertion order.
                    scanOffsets.add(new ScanOffset(x, z, distanceSq));
                }
            }
        }
        
        // 按距离排序（近处优先）
        scanOffsets.sort((left, right) -> Integer.compare(left.distanceSq, right.distanceSq));
    }

    /**
     * 从候选列表中按类型去重并限制播放数量
     */
    private int playSelectedSounds(List<SoundCandidate> candidates, BlockPos playerPos, long currentTime) {
        Set<MaterialSoundType> playedTypes = new HashSet<>();
        int soundsPlayed = 0;
        // At least one sound is chosen per cycle even if the config holds 0 or a negative value.
        int maxSounds = Math.max(1, ClientConfig.MAX_SOUNDS_PER_CYCLE.get());
        
        // 随机打乱顺序，防止总是选择同一类型
        Collections.shuffle(candidates, RANDOM);
        
        // The shuffle reorders the caller's list in place; onClientTick clears it right after this
        // call.
        long nextPlayTime = System.currentTimeMillis();

        for (SoundCandidate candidate : candidates) {
            if (soundsPlayed >= maxSounds) {
                break;
            }
            
            // 同类型不重复
            if (playedTypes.contains(candidate.soundType)) {
                continue;
            }
            
            // Delays grow by about 100 ms per chosen sound: with a cap of 3 and three different
            // materials, they are roughly 0, 100 and 200 ms.
            int delayMs = (int) Math.max(0, nextPlayTime - System.currentTimeMillis());
            schedulePlaySound(candidate.pos, candidate.soundType, playerPos, delayMs);
            
            // The cooldown starts at selection time, not at play time, so a delayed sound's block
            // is already cooling down while it waits in the queue.
            lastSoundTime.put(candidate.pos, currentTime);
            // putIfAbsent keeps the offset canPlaySound has usually stored already, so each
            // position keeps one fixed offset.
            soundCooldownOffset.putIfAbsent(candidate.pos, RANDOM.nextInt(500));
            
            playedTypes.add(candidate.soundType);
            soundsPlayed++;
            
            // 每个音之间留出播放窗间隔 (100毫秒)
            nextPlayTime += 100;
        }
        
        // The result counts sounds queued, which may be fewer than the cap when the pool holds
        // fewer distinct materials.
        return soundsPlayed;
    }

    private void schedulePlaySound(BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, int delayMs) {
        // The delay is added to the current clock, so the play time is measured from this call.
        long playTime = System.currentTimeMillis() + delayMs;
        scheduledSounds.add(new ScheduledSound(pos, soundType, playerPos, playTime));
    }

    /**
     * 获取方块的声音类型（优先使用注册的映射）
     */
    private MaterialSoundType getSoundType(Block block) {
        // 首先尝试从注册映射中获取
        MaterialSoundType soundType = MaterialRainSoundRegister.getSoundType(block);
        // A registered mapping wins only if its material is enabled. Otherwise the block can still
        // sound as a different, enabled material found from its properties.
        if (soundType != null && isMaterialEnabled(soundType)) {
            return soundType;
        }
        
        // 如果注册映射中没有，使用方块属性判断（作为fallback）
        MaterialSoundType fallbackType = getSoundTypeFromBlockProperties(block);
        // The enable switch applies to the fallback material as well.
        if (fallbackType != null && isMaterialEnabled(fallbackType)) {
            return fallbackType;
        }
        
        // 如果材质禁用或找不到类型，返回null（不作为扫描块）
        return null;
    }
    
    /**
     * 检查指定材质是否启用
     */
    private boolean isMaterialEnabled(MaterialSoundType soundType) {
        return switch (soundType) {
            case AMETHYST -> ClientConfig.ENABLE_AMETHYST_RAIN.get();
            case FABRIC -> ClientConfig.ENABLE_FABRIC_RAIN.get();
            case FOLIAGE -> ClientConfig.ENABLE_FOLIAGE_RAIN.get();
            case GLASS -> ClientConfig.ENABLE_GLASS_RAIN.get();
            case METAL -> ClientConfig.ENABLE_METAL_RAIN.get();
            case SAND -> ClientConfig.ENABLE_SAND_RAIN.get();
            case WOOD -> ClientConfig.ENABLE_WOOD_RAIN.get();
            case WATER -> ClientConfig.ENABLE_WATER_RAIN.get();
            case LAVA -> ClientConfig.ENABLE_LAVA_RAIN.get();
        };
    }
    
    /**
     * 从方块属性判断声音类型（作为fallback）
     */
    private MaterialSoundType getSoundTypeFromBlockProperties(Block block) {
        // The block's default state is used, not the state at the scanned position, so the result
        // is the same for every placement of a block.
        BlockState state = block.defaultBlockState();
        SoundType soundType = state.getSoundType();

        // The checks below run in order and the first match wins.
        if (state.isAir()) {
            return null;
        }

        // 玻璃材质
        if (soundType == SoundType.GLASS) {
            return MaterialSoundType.GLASS;
        }

        // 金属材质
        if (soundType == SoundType.METAL ||
            soundType == SoundType.ANVIL ||
            soundType == SoundType.CHAIN ||
            soundType == SoundType.COPPER ||
            soundType == SoundType.LANTERN) {
            return MaterialSoundType.METAL;
        }

        // 树叶材质
        if (soundType == SoundType.AZALEA_LEAVES ||
            soundType == SoundType.CHERRY_LEAVES ||
            soundType == SoundType.CROP ||
            soundType == SoundType.SWEET_BERRY_BUSH) {
            return MaterialSoundType.FOLIAGE;
        }

        // 羊毛材质
        if (soundType == SoundType.WOOL) {
            return MaterialSoundType.FABRIC;
        }

        // 紫水晶材质
        if (soundType == SoundType.AMETHYST ||
            soundType == SoundType.AMETHYST_CLUSTER ||
            soundType == SoundType.LARGE_AMETHYST_BUD ||
            soundType == SoundType.MEDIUM_AMETHYST_BUD ||
            soundType == SoundType.SMALL_AMETHYST_BUD) {
            return MaterialSoundType.AMETHYST;
        }

        // 沙子（实体方块）
        if (soundType == SoundType.SAND) {
            return MaterialSoundType.SAND;
        }

        // 检查方块 ID 是否包含特定关键词（兜底机制）
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
        if (blockId != null) {
            String path = blockId.getPath();

            // 水
            if (path.contains("water")) {
                return MaterialSoundType.WATER;
            }

            // 岩浆
            if (path.contains("lava")) {
                return MaterialSoundType.LAVA;
            }
        }

        return null;
    }

    /**
     * 检查方块是否应该加入扫描池（是否属于任何已注册的声音材质）
     */
    private boolean isScannableBlock(Block block) {
        // 首先检查注册的映射
        if (MaterialRainSoundRegister.getSoundType(block) != null) {
            // A registered block counts as scannable even when its material is disabled;
            // getSoundType filters that later.
            return true;
        }
        
        // 然后检查方块属性（fallback机制）
        return getSoundTypeFromBlockProperties(block) != null;
    }

    /**
     * 检查是否可以播放声音
     */
    private boolean canPlaySound(Minecraft mc, BlockPos pos, long currentTime) {
        // 冷却检查
        Long lastTime = lastSoundTime.get(pos);
        // Each position draws its random offset once and keeps it while it stays in the scan disc,
        // because stopping the rain does not clear this map. The cooldown for a position is
        // therefore fixed somewhere from 1500 to 1999 ms.
        int offset = soundCooldownOffset.computeIfAbsent(pos, p -> RANDOM.nextInt(500));
        
        // With no earlier play, only exposure decides. With offset 200 and a last play at 10,000
        // ms, the block is blocked until 11,700 ms.
        if (lastTime != null) {
            // 冷却时间为 1.5 秒加上该方块的随机偏移
            if (currentTime - lastTime < 1500 + offset) {
                return false;
            }
        }

        // 暴露检查（Top 或 Side 暴露即可）
        return isExposedToRain(mc, pos);
    }

    /**
     * 检查方块是否暴露在雨中（无副作用）
     */
    private boolean isExposedToRain(Minecraft mc, BlockPos pos) {
        // 1. Top Check（朝天暴露）- 5格高度检查
        if (hasTopExposure(mc, pos)) {
            // Top exposure is tried first, so amethyst and lava that are open above never go
            // through the coin flip on side exposure.
            return true;
        }

        // 2. Side Check（侧面暴露）- 如果侧面有空气且能连接到天空即允许
        if (hasSideExposure(mc, pos)) {
            return true;
        }

        return false;
    }

    /**
     * 检查 Top 暴露（纯查询，无副作用）
     */
    private boolean hasTopExposure(Minecraft mc, BlockPos pos) {
        // A non-air block within the five positions above does not block if it can itself see the
        // sky. A block within five of the top of the build range fails this check, because the
        // positions above it are invalid.
        if (mc.level == null) return false;
        ClientLevel level = mc.level;

        // 检查上方 5 格
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos up = pos.above(y);
            if (!isValidBlockPos(mc, up)) return false;

            BlockState state = level.getBlockState(up);

            // 遇到非空气且无法看到天空的方块，阻挡
            if (!state.isAir() && !level.canSeeSky(up)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查侧面暴露 - 稍微放宽条件
     */
    private boolean hasSideExposure(Minecraft mc, BlockPos pos) {
        if (mc.level == null) return false;
        ClientLevel level = mc.level;

        // 检查四个侧面
        BlockPos[] directions = {
            pos.north(),
            pos.south(),
            pos.east(),
            pos.west()
        };

        // The material is looked up from the actual block, so enable switches apply. A disabled
        // material gives null and passes every side without the coin flip.
        MaterialSoundType thisType = getSoundType(level.getBlockState(pos).getBlock());

        for (BlockPos sidePos : directions) {
            // Sides outside the build range or in unloaded chunks are skipped rather than failing
            // the whole check.
            if (!isValidBlockPos(mc, sidePos)) continue;

            BlockState sideState = level.getBlockState(sidePos);

            // 侧面是空气
            if (sideState.isAir()) {
                // 检查侧面靠上的区域是否能连接到天空
                if (isConnectedToSky(mc, sidePos)) {
                    // 紫水晶和熔岩仅靠侧面暴露时只有一半概率通过
                    if (thisType == MaterialSoundType.AMETHYST || thisType == MaterialSoundType.LAVA) {
                        // The first air side that reaches the sky ends the search. A false draw
                        // returns without trying the remaining sides, and a new draw is made on
                        // every scan.
                        return RANDOM.nextBoolean();
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查空气方块是否能连接到天空（检查上方 5 格）
     */
    private boolean isConnectedToSky(Minecraft mc, BlockPos pos) {
        // The five-position rule is the same as in hasTopExposure, applied from an air block
        // beside the target.
        if (mc.level == null) return false;
        ClientLevel level = mc.level;

        // 检查上方是否有完整的“通往天空”的路径（纯查询，无副作用）
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos up = pos.above(y);
            if (!isValidBlockPos(mc, up)) return false;

            BlockState state = level.getBlockState(up);

            // 遇到非空气且无法看到天空的方块，阻断连接
            if (!state.isAir() && !level.canSeeSky(up)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 播放声音
     */
    private void playSound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos) {
        if (mc.level == null) {
            return;
        }

        // 检查是否可以在此位置下雨
        if (!canRainAt(mc, pos)) {
            return;
        }

        // The lookup is null if initSoundCache has not run, and the sound is then skipped.
        SoundEvent soundEvent = SOUND_CACHE.get(soundType);
        if (soundEvent == null) {
            return;
        }

        ClientLevel level = mc.level;

        // 计算距离
        double distance = Math.sqrt(pos.distSqr(playerPos));

        // 根据距离计算音量（最大音量为1.0）
        float volume = BASE_VOLUME * (1.0F - (float) (distance / Math.max(1, ClientConfig.SOUND_RADIUS.get())));
        // With radius 8, distance 4 gives 1 - 0.5 = 0.5. Distance 8 gives 0, which the clamp
        // raises to 0.3.
        volume = Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, volume)); // clamp到 [0.3, 1.0]

        // 检查玩家是否在室内
        boolean indoors = isPlayerIndoors(mc, playerPos);

        // 如果在室内，使音量略低
        if (indoors) {
            // This is applied after the clamp, so indoor volume can drop to 0.24 before the
            // sound engine applies the weather volume.
            volume *= 0.8F;
        }

        // 随机音调变化（室内音调更低）
        float pitch;
        // Indoors is judged from the stored player position, once per sound.
        if (indoors) {
            pitch = MIN_PITCH_INDOORS + RANDOM.nextFloat() * PITCH_VARIANCE_INDOORS;
        } else {
            pitch = MIN_PITCH + RANDOM.nextFloat() * PITCH_VARIANCE;
        }

        // 在方块中心位置播放单个音
        level.playLocalSound(
            pos.getX() + 0.5,
            pos.getY() + 0.5,
            pos.getZ() + 0.5,
            soundEvent,
            SoundSource.WEATHER,
            volume,
            pitch,
            false
        );

        // 调试：显示声音播放标记
        if (ClientConfig.DEBUG_SHOW_SOUND_BLOCK.get()) {
            // Note particles show where a sound actually played, while the breath particles in the
            // scan mark every scannable block seen.
            level.addParticle(
                ParticleTypes.NOTE,
                pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5,
                0, 0, 0
            );
        }
    }

    /**
     * 检查玩家是否在室内
     */
    private boolean isPlayerIndoors(Minecraft mc, BlockPos playerPos) {
        if (mc.level == null) return false;
        ClientLevel level = mc.level;
        
        // 如果在世界地下，肯定是室内
        if (playerPos.getY() < level.getMinBuildHeight()) {
            return true;
        }
        
        // 检查玩家上方是否能看到天
        BlockPos headPos = playerPos.above();
        // If the block above the player's head sees the sky, the player is outdoors without
        // checking the neighbours.
        if (level.canSeeSky(headPos)) {
            return false; // 能看到天空则室外
        }
        
        // 进一步确认是否真的是室内（检查周围 3x3x1）
        int skyExposure = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos checkPos = headPos.offset(x, 0, z);
                if (level.canSeeSky(checkPos)) {
                    skyExposure++;
                }
            }
        }
        
        // 如果 3x3 区域中少于 3 个方块暴露天空，则判定为室内
        return skyExposure < 3;
    }

    /**
     * 检查是否可以在此位置下雨
     */
    private boolean canRainAt(Minecraft mc, BlockPos pos) {
        if (mc.level == null) return false;

        Biome biome = mc.level.getBiome(pos).value();
        // Only RAIN passes; SNOW and NONE both block the sound.
        return biome.getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    /**
     * 验证方块位置
     */
    private boolean isValidBlockPos(Minecraft mc, BlockPos pos) {
        if (mc.level == null) return false;

        int y = pos.getY();
        // The minimum height is inclusive and the maximum exclusive. Unloaded positions are
        // rejected before any block state is read.
        return y >= mc.level.getMinBuildHeight() && 
               y < mc.level.getMaxBuildHeight() &&
               mc.level.isLoaded(pos);
    }

    /**
     * Each entry keeps the player position taken at selection, which playSound uses for volume and
     * the indoor check.
     */
    private static class ScheduledSound {
        final BlockPos pos;
        final MaterialSoundType soundType;
        final BlockPos playerPos;
        final long playTimeMs;

        ScheduledSound(BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, long playTimeMs) {
            this.pos = pos;
            this.soundType = soundType;
            this.playerPos = playerPos;
            this.playTimeMs = playTimeMs;
        }
    }

    /**
     * Holds one position and its material between the scan and the next selection.
     */
    private static class SoundCandidate {
        final BlockPos pos;
        final MaterialSoundType soundType;

        SoundCandidate(BlockPos pos, MaterialSoundType soundType) {
            this.pos = pos;
            this.soundType = soundType;
        }
    }
    
    /**
     * 扫描偏移量数据类
     */
    private static class ScanOffset {
        /**
         * The distance squared is kept only as the sort key for the nearest-first order.
         */
        final int xOffset;
        final int zOffset;
        final int distanceSq;

        ScanOffset(int xOffset, int zOffset, int distanceSq) {
            this.xOffset = xOffset;
            this.zOffset = zOffset;
            this.distanceSq = distanceSq;
        }
    }
    
    /**
     * 清理所有缓存
     */
    public void shutdown() {
        // Only the cooldown maps are cleared; the queue, the candidate pool and the scan cursor
        // keep their contents.
        lastSoundTime.clear();
        soundCooldownOffset.clear();
    }
}
