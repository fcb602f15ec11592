// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the blocks that the mod, the start and the
// tests use, with their tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public final class Blocks {
    public static final Block AIR = new Block("air", false, Set.of());
    public static final Block BEDROCK = new Block("bedrock", false, Set.of());
    public static final Block CLAY = block("clay");
    /**
     * Tags are fixed when a block is built here, while Minecraft loads them from data packs; only
     * the tags listed are attached, so blocks such as coal_ore or dirt lack tags Minecraft gives
     * them, like coal_ores or dirt.
     */
    public static final Block COAL_ORE = block("coal_ore");
    public static final Block COARSE_DIRT = block("coarse_dirt");
    public static final Block COPPER_ORE = block("copper_ore", BlockTags.COPPER_ORES);
    public static final Block DEEPSLATE_COAL_ORE = block("deepslate_coal_ore");
    public static final Block DEEPSLATE_COPPER_ORE = block("deepslate_copper_ore", BlockTags.COPPER_ORES);
    public static final Block DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore");
    public static final Block DEEPSLATE_EMERALD_ORE = block("deepslate_emerald_ore");
    public static final Block DEEPSLATE_GOLD_ORE = block("deepslate_gold_ore", BlockTags.GOLD_ORES);
    public static final Block DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", BlockTags.IRON_ORES);
    public static final Block DEEPSLATE_LAPIS_ORE = block("deepslate_lapis_ore");
    public static final Block DEEPSLATE_REDSTONE_ORE = block("deepslate_redstone_ore");
    public static final Block DIAMOND_ORE = block("diamond_ore");
    public static final Block DIRT = block("dirt");
    public static final Block EMERALD_ORE = block("emerald_ore");
    public static final Block FARMLAND = block("farmland");
    public static final Block FERN = block("fern");
    public static final Block GOLD_ORE = block("gold_ore", BlockTags.GOLD_ORES);
    public static final Block GRASS_BLOCK = block("grass_block");
    public static final Block GRAVEL = block("gravel");
    public static final Block IRON_ORE = block("iron_ore", BlockTags.IRON_ORES);
    public static final Block LAPIS_ORE = block("lapis_ore");
    public static final Block LARGE_FERN = block("large_fern");
    public static final Block MYCELIUM = block("mycelium");
    public static final Block NETHER_GOLD_ORE = block("nether_gold_ore", BlockTags.GOLD_ORES);
    public static final Block NETHER_QUARTZ_ORE = block("nether_quartz_ore");
    public static final Block OAK_LOG = block("oak_log", BlockTags.LOGS);
    public static final Block PODZOL = block("podzol");
    public static final Block RED_SAND = block("red_sand");
    public static final Block REDSTONE_ORE = block("redstone_ore");
    public static final Block ROOTED_DIRT = block("rooted_dirt");
    public static final Block SAND = block("sand");
    public static final Block SHORT_GRASS = block("short_grass");
    public static final Block SOUL_SAND = block("soul_sand");
    public static final Block SOUL_SOIL = block("soul_soil");
    public static final Block STONE = block("stone");
    public static final Block TALL_GRASS = block("tall_grass");

    private Blocks() {
    }

    @SafeVarargs
    private static Block block(String name, TagKey<Block>... tags) {
        return new Block(name, true, Set.of(tags));
    }
}
