/*
 * Tests digging-tool enchantments through a ServerPlayerGameMode driven as the game drives it:
 * strike starts destroying a block and reads the player's dig speed, and dig then breaks the
 * block. Several enchantments report Float.MAX_VALUE on the strike yet must leave the neighbouring
 * blocks standing until destroyBlock runs, so those tests check both stages. Drops are counted as
 * item entities in the fixture's world box. Some tests add a client copy of the player to check
 * both sides report the same speed.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 21, 23 and 43: enchantments on the digging tool. */
class MiningEnchantmentsTest extends HostFixture {
    /**
     * The struck block is two blocks along +Z from the player at the origin, the direction a zero
     * yaw faces.
     */
    private static final BlockPos STRUCK = new BlockPos(0, 1, 2);
    /**
     * Built per test from the fixture player, so it works in that test's level.
     */
    private final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(player);

    private void hold(Item tool, String id, int enchantmentLevel) {
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(tool, id, enchantmentLevel));
    }

    private void place(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) {
            level.setBlock(pos, block.defaultBlockState());
        }
    }

    /** The player starts to hit the block and is asked its dig speed, as on each tick of a dig. */
    private float strike(BlockPos pos) {
        gameMode.startDestroyBlock(pos);
        return player.getDestroySpeed(level.getBlockState(pos), pos);
    }

    /** The player strikes the block, then breaks it as the game does; returns the strike's speed. */
    private float dig(BlockPos pos) {
        float speed = strike(pos);
        gameMode.destroyBlock(pos);
        return speed;
    }

    /**
     * This counts entities, not the items stacked in them.
     */
    private long dropped(Item item) {
        return droppedItems().stream().filter(entity -> entity.getItem().is(item)).count();
    }

    /**
     * Every inventory slot is scanned, not just the hand.
     */
    private boolean inInventory(Item item) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (player.getInventory().getItem(slot).is(item)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void veinMinerBreaksTheConnectedOreWithDrops() {
        hold(Items.DIAMOND_PICKAXE, "vein_miner", 1);
        place(Blocks.IRON_ORE, STRUCK, STRUCK.east(), STRUCK.east().above());
        // A strike alone only reports instant speed; the neighbouring ore is still there.
        assertEquals(Float.MAX_VALUE, strike(STRUCK));
        assertTrue(level.getBlockState(STRUCK.east()).is(Blocks.IRON_ORE));
        gameMode.destroyBlock(STRUCK);
        assertTrue(level.isEmptyBlock(STRUCK.east()) && level.isEmptyBlock(STRUCK.east().above()));
        // Breaking the block takes all three touching iron ores, one drop each.
        assertEquals(3, dropped(Blocks.IRON_ORE.asItem()));
    }

    @Test
    void veinMinerDoesNotCrossIntoAnotherOre() {
        hold(Items.DIAMOND_PICKAXE, "vein_miner", 1);
        place(Blocks.IRON_ORE, STRUCK, STRUCK.east());
        place(Blocks.DEEPSLATE_IRON_ORE, STRUCK.west());
        place(Blocks.COPPER_ORE, STRUCK.east().east());
        dig(STRUCK);
        assertTrue(level.isEmptyBlock(STRUCK.east()));
        // Deepslate iron ore and copper ore count as different ores, so both stay.
        assertTrue(level.getBlockState(STRUCK.west()).is(Blocks.DEEPSLATE_IRON_ORE));
        assertTrue(level.getBlockState(STRUCK.east().east()).is(Blocks.COPPER_ORE));
    }

    @Test
    void timberFellsEveryFaceConnectedLog() {
        hold(Items.IRON_AXE, "timber", 1);
        BlockPos top = STRUCK.above().above();
        // The logs form a column of three with one north of the top, plus one east of the second
        // log: five touching logs in all.
        place(Blocks.OAK_LOG, STRUCK, STRUCK.above(), top, top.north());
        place(Blocks.OAK_LOG, STRUCK.east().above());
        place(Blocks.STONE, STRUCK.west());
        assertEquals(Float.MAX_VALUE, strike(STRUCK));
        assertTrue(level.getBlockState(top).is(Blocks.OAK_LOG));
        gameMode.destroyBlock(STRUCK);
        assertTrue(level.isEmptyBlock(top) && level.isEmptyBlock(top.north()) && level.isEmptyBlock(STRUCK.east().above()));
        assertTrue(level.getBlockState(STRUCK.west()).is(Blocks.STONE));
        // All five logs drop, including the struck one, and the stone is left.
        assertEquals(5, dropped(Blocks.OAK_LOG.asItem()));
    }

    @Test
    void timberFellsNoMoreThan256LogsOfABuild() {
        hold(Items.IRON_AXE, "timber", 1);
        for (int y = 0; y < 300; y++) {
            place(Blocks.OAK_LOG, STRUCK.offset(0, y, 0));
        }
        dig(STRUCK);
        int standing = 0;
        for (int y = 0; y < 300; y++) {
            standing += level.getBlockState(STRUCK.offset(0, y, 0)).is(Blocks.OAK_LOG) ? 1 : 0;
        }
        // Of 300 stacked logs, 256 fall and 44 stay.
        assertEquals(300 - 256, standing);
    }

    @Test
    void excavatorBreaksTheExcavatableBlocksAroundDirt() {
        hold(Items.IRON_SHOVEL, "excavator", 1);
        // Dirt is placed at the struck block, diagonally at (1,1,1) and two blocks east. There is
        // gravel below and stone to the west.
        place(Blocks.DIRT, STRUCK, STRUCK.offset(1, 1, 1), STRUCK.offset(2, 0, 0));
        place(Blocks.GRAVEL, STRUCK.below());
        place(Blocks.STONE, STRUCK.west());
        assertEquals(Float.MAX_VALUE, strike(STRUCK));
        assertTrue(level.getBlockState(STRUCK.below()).is(Blocks.GRAVEL));
        gameMode.destroyBlock(STRUCK);
        assertTrue(level.isEmptyBlock(STRUCK.offset(1, 1, 1)) && level.isEmptyBlock(STRUCK.below()));
        assertTrue(level.getBlockState(STRUCK.west()).is(Blocks.STONE));
        assertTrue(level.getBlockState(STRUCK.offset(2, 0, 0)).is(Blocks.DIRT));
        // The diagonal dirt and the gravel break, but dirt two blocks away does not. That gives
        // two dirt drops and one gravel drop.
        assertEquals(1, dropped(Blocks.GRAVEL.asItem()));
        assertEquals(2, dropped(Blocks.DIRT.asItem()));
    }

    @Test
    void precisionSpeedsUpDiggingBlocksNearerThanFiveFromWhereThePlayerLooks() {
        hold(Items.DIAMOND_PICKAXE, "precision", 2);
        BlockPos ahead = new BlockPos(0, 1, 4);
        place(Blocks.STONE, ahead);
        // At level 2 stone four blocks ahead digs at 2.0. After turning round to yaw 180 the same
        // block digs at the plain 1.0.
        assertEquals(2.0f, player.getDestroySpeed(Blocks.STONE.defaultBlockState(), ahead));
        player.setYRot(180.0f);
        assertEquals(1.0f, player.getDestroySpeed(Blocks.STONE.defaultBlockState(), ahead));
    }

    @Test
    void recyclerSometimesRepairsTheHeldToolForABrokenBlock() {
        hold(Items.DIAMOND_PICKAXE, "recycler", 1);
        player.getMainHandItem().setDamageValue(150);
        place(Blocks.STONE, STRUCK);
        for (int i = 0; i < 100; i++) {
            strike(STRUCK);
        }
        // Strikes without a break never repair, so the damage stays 150.
        assertEquals(150, player.getMainHandItem().getDamageValue());
        for (int i = 0; i < 100; i++) {
            place(Blocks.STONE, STRUCK);
            dig(STRUCK);
        }
        int repaired = 150 - player.getMainHandItem().getDamageValue();
        // Repair is random, so 100 broken blocks must repair some points but fewer than 100.
        assertTrue(repaired > 0 && repaired < 100, "repaired: " + repaired);
    }

    @Test
    void treasureHunterBreaksOreInstantlyAndSometimesAddsIronIngotsForABrokenOre() {
        hold(Items.DIAMOND_PICKAXE, "treasure_hunter", 1);
        place(Blocks.GOLD_ORE, STRUCK);
        for (int i = 0; i < 100; i++) {
            assertEquals(Float.MAX_VALUE, strike(STRUCK));
        }
        // Strikes report instant speed but drop nothing.
        assertTrue(droppedItems().isEmpty());
        int ores = 100;
        for (int i = 0; i < ores; i++) {
            place(Blocks.GOLD_ORE, STRUCK);
            dig(STRUCK);
        }
        long ingots = dropped(Items.IRON_INGOT);
        assertTrue(ingots > 0 && ingots < ores, "ingots: " + ingots);
        // Each dig drops one gold ore, plus an iron ingot on some digs, so the total is ingots
        // plus 100.
        assertEquals(ingots + ores, droppedItems().size());
        // Stone is not sped up.
        assertEquals(1.0f, player.getDestroySpeed(Blocks.STONE.defaultBlockState(), STRUCK.above()));
    }

    @Test
    void autoSmeltGivesTheIngotOnlyOnceTheOreIsGone() {
        hold(Items.DIAMOND_PICKAXE, "auto_smelt", 1);
        Player client = onClient();
        // The client holds the same stack and has its own copy of the ore, and both sides report
        // instant speed.
        client.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
        place(Blocks.IRON_ORE, STRUCK);
        client.level().setBlock(STRUCK, Blocks.IRON_ORE.defaultBlockState());
        assertEquals(Float.MAX_VALUE, strike(STRUCK));
        assertEquals(Float.MAX_VALUE, client.getDestroySpeed(Blocks.IRON_ORE.defaultBlockState(), STRUCK));
        player.tick();
        // A tick while the ore still stands gives no ingot.
        assertFalse(inInventory(Items.IRON_INGOT));

        gameMode.destroyBlock(STRUCK);
        client.level().setBlock(STRUCK, Blocks.AIR.defaultBlockState());
        client.tick();
        player.tick();
        // Once the ore is gone on both sides, ticking puts an ingot in the inventory, and no ore
        // item is dropped.
        assertTrue(inInventory(Items.IRON_INGOT));
        assertEquals(0, dropped(Blocks.IRON_ORE.asItem()));
    }

    @Test
    void bedrockMinerBreaksAndHarvestsBedrockAtTheFirstHitThenDropsItWhereItWas() {
        hold(Items.DIAMOND_PICKAXE, "bedrock_miner", 1);
        place(Blocks.BEDROCK, STRUCK);
        assertTrue(player.hasCorrectToolForDrops(Blocks.BEDROCK.defaultBlockState()));
        Player client = onClient();
        // Starting to dig removes the bedrock at once, but nothing drops until both sides tick.
        gameMode.startDestroyBlock(STRUCK);
        assertTrue(level.isEmptyBlock(STRUCK));
        assertTrue(droppedItems().isEmpty());
        client.tick();
        player.tick();
        assertEquals(1, droppedItems().size());
        ItemEntity bedrock = droppedItems().get(0);
        assertTrue(bedrock.getItem().is(Items.BEDROCK));
        assertEquals(0.5, bedrock.getX());
        assertEquals(1.5, bedrock.getY());
        // The bedrock item lands at the centre of the struck block, (0.5, 1.5, 2.5).
        assertEquals(2.5, bedrock.getZ());
    }

    @Test
    void unenchantedPickaxeDigsOreAndBedrockAsUsual() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        place(Blocks.IRON_ORE, STRUCK, STRUCK.east());
        // This is the control case: plain speed 1.0, the neighbouring ore remains, bedrock is not
        // harvestable and no ingot appears.
        assertEquals(1.0f, dig(STRUCK));
        assertTrue(level.getBlockState(STRUCK.east()).is(Blocks.IRON_ORE));
        assertFalse(player.hasCorrectToolForDrops(Blocks.BEDROCK.defaultBlockState()));
        player.tick();
        assertFalse(inInventory(Items.IRON_INGOT));
    }
}
