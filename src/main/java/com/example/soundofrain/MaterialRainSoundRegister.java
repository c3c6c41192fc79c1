/*
 * Turns the client config's per-material tag and block lists, plus its blacklists, into lookup
 * tables held in static fields, and answers which material sound a block should use.
 * loadMappingsFromConfig rebuilds every table from ClientConfig; until it runs, every lookup
 * misses and getSoundType returns null. getSoundType checks air, then the blacklist, then the
 * exact-block map, then the tag map, and returns null when none applies. All state is static and
 * shared by every caller.
 */
package com.example.soundofrain;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Registers and manages material-to-sound mappings configured by the user
 */
public class MaterialRainSoundRegister {

    // Block to sound type mapping (for individual blocks from config)
    private static final Map<Block, MaterialRainSoundHandler.MaterialSoundType> BLOCK_SOUND_MAP = new HashMap<>();

    // Tag to sound type mapping (fallback for blocks matching tags)
    private static final Map<TagKey<Block>, MaterialRainSoundHandler.MaterialSoundType> TAG_SOUND_MAP = new HashMap<>();
    
    // Blacklist caches
    private static final Set<String> BLACKLISTED_MODS = new HashSet<>();
    /**
     * Tag keys are created without checking that the tag exists, so an unknown tag simply matches
     * no block.
     */
    private static final Set<TagKey<Block>> BLACKLISTED_TAGS = new HashSet<>();
    private static final Set<Block> BLACKLISTED_BLOCKS = new HashSet<>();
    /**
     * Patterns are kept as written in config; case is folded only at match time in
     * isBlockBlacklisted.
     */
    private static final Set<String> BLACKLISTED_NAME_PATTERNS = new HashSet<>();

    /**
     * Load all material mappings from config
     */
    public static void loadMappingsFromConfig() {
        // Clearing first makes each call a full reload, so entries removed from config stop
        // applying instead of accumulating.
        BLOCK_SOUND_MAP.clear();
        TAG_SOUND_MAP.clear();
        loadBlacklistsFromConfig(); // Load blacklists first

        // The calls run in this order and later puts overwrite earlier ones, so a block or tag
        // listed under both AMETHYST and WOOD ends up as WOOD.
        loadMaterialMappings(ClientConfig.AMETHYST_TAGS.get(), ClientConfig.AMETHYST_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.AMETHYST);
        loadMaterialMappings(ClientConfig.FABRIC_TAGS.get(), ClientConfig.FABRIC_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.FABRIC);
        loadMaterialMappings(ClientConfig.FOLIAGE_TAGS.get(), ClientConfig.FOLIAGE_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.FOLIAGE);
        loadMaterialMappings(ClientConfig.GLASS_TAGS.get(), ClientConfig.GLASS_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.GLASS);
        loadMaterialMappings(ClientConfig.METAL_TAGS.get(), ClientConfig.METAL_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.METAL);
        loadMaterialMappings(ClientConfig.SAND_TAGS.get(), ClientConfig.SAND_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.SAND);
        loadMaterialMappings(ClientConfig.WOOD_TAGS.get(), ClientConfig.WOOD_BLOCKS.get(),
                MaterialRainSoundHandler.MaterialSoundType.WOOD);
    }

    /**
     * Entries that fail to parse are skipped silently. Tags are stored without checking that they
     * exist, while block ids that don't resolve to a real block are dropped.
     */
    private static void loadMaterialMappings(Iterable<? extends String> tags, Iterable<? extends String> blocks,
            MaterialRainSoundHandler.MaterialSoundType soundType) {
        // Load tags
        for (String tagStr : tags) {
            // Removing every '#' lets a tag be written as '#minecraft:logs' or 'minecraft:logs'.
            // An id without a namespace, like 'logs', parses under minecraft.
            ResourceLocation location = parse(tagStr.replace("#", ""));
            if (location == null)
                continue;
            TagKey<Block> tag = TagKey.create(Registries.BLOCK, location);
            TAG_SOUND_MAP.put(tag, soundType);
        }

        // Load blocks
        for (String blockStr : blocks) {
            ResourceLocation location = parse(blockStr);
            if (location == null)
                continue;
            Block block = BuiltInRegistries.BLOCK.get(location);
            // BuiltInRegistries.BLOCK.get returns the default block (air) if not found,
            // so skip the result when it is the registry's default entry
            if (block != null && !BuiltInRegistries.BLOCK.getKey(block).equals(BuiltInRegistries.BLOCK.getDefaultKey())) {
                BLOCK_SOUND_MAP.put(block, soundType);
            }
        }
    }

    /**
     * Returns null for null, blank or malformed ids, since ResourceLocation.parse throws on
     * characters it does not allow, so callers only need a null check.
     */
    private static ResourceLocation parse(String str) {
        if (str == null || str.isBlank())
            return null;
        try {
            return ResourceLocation.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Determine the sound type for a given block
     * Priority: air > blacklist > blocklist > taglist
     */
    public static MaterialRainSoundHandler.MaterialSoundType getSoundType(Block block) {
        // Air never gets a sound, even if it appears in a list or tag.
        if (block.defaultBlockState().isAir()) {
            return null;
        }

        // FIRST check blacklist (highest priority)
        if (isBlockBlacklisted(block)) {
            return null;
        }

        // An exact block entry wins over any tag, so 'minecraft:oak_planks' listed under METAL
        // beats a wood tag that contains it.
        MaterialRainSoundHandler.MaterialSoundType soundType = BLOCK_SOUND_MAP.get(block);
        if (soundType != null) {
            return soundType;
        }

        // HashMap iteration order is unspecified, so if a block matches tags of two materials,
        // which one is returned does not follow the config order.
        for (Map.Entry<TagKey<Block>, MaterialRainSoundHandler.MaterialSoundType> entry : TAG_SOUND_MAP.entrySet()) {
            if (block.defaultBlockState().is(entry.getKey())) {
                return entry.getValue();
            }
        }

        return null;
    }
    
    /**
     * Check if a block is blacklisted
     */
    public static boolean isBlockBlacklisted(Block block) {
        ResourceLocation blockLocation = BuiltInRegistries.BLOCK.getKey(block);
        // A block with no registry key can't be checked by id and is treated as not blacklisted.
        if (blockLocation == null) return false;
        
        String namespace = blockLocation.getNamespace();
        String path = blockLocation.getPath();
        
        // 1. Check mod blacklist
        if (BLACKLISTED_MODS.contains(namespace)) {
            return true;
        }
        
        // 2. Check specific block blacklist
        if (BLACKLISTED_BLOCKS.contains(block)) {
            return true;
        }
        
        // 3. Check name patterns (fast string check)
        for (String pattern : BLACKLISTED_NAME_PATTERNS) {
            // Matches a substring of the path only, ignoring case and namespace. For example,
            // pattern 'Glass' hits 'minecraft:tinted_glass' but not a block whose only 'glass' is
            // in its namespace.
            if (path.toLowerCase().contains(pattern.toLowerCase())) {
                return true;
            }
        }
        
        // 4. Check tag blacklist
        for (TagKey<Block> tag : BLACKLISTED_TAGS) {
            if (block.defaultBlockState().is(tag)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Load blacklists from config
     */
    public static void loadBlacklistsFromConfig() {
        BLACKLISTED_MODS.clear();
        BLACKLISTED_TAGS.clear();
        BLACKLISTED_BLOCKS.clear();
        BLACKLISTED_NAME_PATTERNS.clear();
        
        // Load mod blacklist
        for (String mod : ClientConfig.BLACKLISTED_MODS.get()) {
            if (!mod.isBlank()) {
                // Lowercased so an entry like 'MyMod' matches the lowercase namespace of a
                // registry id.
                BLACKLISTED_MODS.add(mod.toLowerCase());
            }
        }
        
        // Load tag blacklist
        for (String tagStr : ClientConfig.BLACKLISTED_TAGS.get()) {
            ResourceLocation location = parse(tagStr.replace("#", ""));
            if (location == null) continue;
            TagKey<Block> tag = TagKey.create(Registries.BLOCK, location);
            BLACKLISTED_TAGS.add(tag);
        }
        
        // Load block blacklist
        for (String blockStr : ClientConfig.BLACKLISTED_BLOCKS.get()) {
            ResourceLocation location = parse(blockStr);
            if (location == null) continue;
            Block block = BuiltInRegistries.BLOCK.get(location);
            // Uses the same air check as material blocks, so an unknown id never ends up
            // blacklisting air.
            if (block != null && !BuiltInRegistries.BLOCK.getKey(block).equals(BuiltInRegistries.BLOCK.getDefaultKey())) {
                BLACKLISTED_BLOCKS.add(block);
            }
        }
        
        // Load name patterns
        for (String pattern : ClientConfig.BLACKLISTED_BLOCK_NAME_PATTERNS.get()) {
            if (!pattern.isBlank()) {
                BLACKLISTED_NAME_PATTERNS.add(pattern);
            }
        }
    }
}
