/*
 * Tests worn and carried enchantments. Each test equips enchanted iron helmets or boots on the
 * fixture player, then drives falls, wind-charge hits and ticks and checks health, motion,
 * attributes, effects and item damage. The helpers act on the fixture's level and player, which
 * are new for every test instance, so state such as the bounce count never carries between tests.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

/** Jobs 3, 5, 8 and 36 to 39 and 41: enchantments worn or carried that act as the player moves and ticks. */
class ArmorEnchantmentsTest extends HostFixture {

    /**
     * The head slot gets an iron helmet and any other slot gets iron boots, always at level 1.
     * Tests that need another level build the stack themselves.
     */
    private void wear(EquipmentSlot slot, String id) {
        player.setItemSlot(slot, enchanted(slot == EquipmentSlot.HEAD ? Items.IRON_HELMET : Items.IRON_BOOTS, id, 1));
    }

    /**
     * Returns the health lost, so 0 means the enchantment cancelled the damage. A plain 5-block
     * fall costs 2.
     */
    private float fall(double distance) {
        float before = player.getHealth();
        player.causeFallDamage(distance, 1.0f, player.damageSources().fall());
        return before - player.getHealth();
    }

    /**
     * The charge is owned by the player, so its hit is tied to the wearer whose motion the test
     * reads.
     */
    private WindCharge windCharge() {
        WindCharge charge = add(new WindCharge(level));
        charge.setOwner(player);
        return charge;
    }

    @Test
    void windBounceBouncesALandingAndAWindChargeHit() {
        wear(EquipmentSlot.FEET, "wind_bounce");
        // A 5-block landing costs nothing and sets upward speed to 0.6.
        assertEquals(0.0f, fall(5.0));
        assertEquals(0.6, player.getDeltaMovement().y);

        // More than three blocks of fall is what lets a block hit bounce the player.
        player.fallDistance = 4.0;
        WindCharge charge = windCharge();
        charge.onHit(new BlockHitResult());
        // A charge bounce is stronger than a landing bounce (0.8 against 0.6). It also clears the
        // fall distance and removes the charge.
        assertEquals(0.8, player.getDeltaMovement().y);
        assertEquals(0.0, player.fallDistance);
        assertTrue(charge.isRemoved());
    }

    @Test
    void windBounceStopsAfterTwoBouncesUntilTheGround() {
        wear(EquipmentSlot.FEET, "wind_bounce");
        // A 2-block fall neither bounces nor uses up a bounce, because two 5-block bounces still
        // follow before the third fall costs 2.
        assertEquals(0.0f, fall(2.0));
        assertEquals(0.0, player.getDeltaMovement().y);
        assertEquals(0.0f, fall(5.0));
        assertEquals(0.0f, fall(5.0));
        assertEquals(2.0f, fall(5.0));
        player.fallDistance = 4.0;
        windCharge().onHit(new BlockHitResult());
        // With both bounces spent, a charge hit leaves the fall distance untouched.
        assertEquals(4.0, player.fallDistance);

        player.setOnGround(true);
        // A tick on the ground resets the bounce count, so the next landing bounces again.
        player.tick();
        assertEquals(0.0f, fall(5.0));
    }

    @Test
    void windChargeNeedsABlockHitAndAFallOfMoreThanThreeBlocks() {
        wear(EquipmentSlot.FEET, "wind_bounce");
        player.fallDistance = 4.0;
        // An entity hit is ignored even after a 4-block fall.
        windCharge().onHit(new EntityHitResult());
        // Exactly 3.0 is not more than three, so this block hit is ignored too, and neither charge
        // moves the player.
        player.fallDistance = 3.0;
        windCharge().onHit(new BlockHitResult());
        assertEquals(0.0, player.getDeltaMovement().y);
        assertEquals(3.0, player.fallDistance);
    }

    @Test
    void grassToucherSpeedsUpThePlayerOnGrassOnly() {
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "grass_toucher", 2));
        level.setBlock(new BlockPos(0, 0, 0), Blocks.GRASS_BLOCK.defaultBlockState());
        level.setBlock(new BlockPos(5, 0, 0), Blocks.DIRT.defaultBlockState());
        player.setPos(0.5, 1, 0.5);
        player.tick();
        player.tick();
        // At level 2 the speed goes from 0.1 to 0.3 while the player stands on grass.
        assertEquals(0.3, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        player.setPos(5.5, 1, 0.5);
        player.tick();
        // One tick on dirt is enough to bring the speed back to 0.1.
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void unbreakableRepairsOnlyTheEnchantedItems() {
        ItemStack enchanted = enchanted(Items.DIAMOND_SWORD, "unbreakable", 1);
        enchanted.setDamageValue(300);
        ItemStack plain = new ItemStack(Items.DIAMOND_SWORD);
        plain.setDamageValue(300);
        player.getInventory().setItem(5, enchanted);
        player.getInventory().setItem(6, plain);
        player.tick();
        // The enchanted sword in slot 5 loses all 300 damage in one tick, while the plain sword
        // beside it keeps its damage.
        assertEquals(0, enchanted.getDamageValue());
        assertEquals(300, plain.getDamageValue());
    }

    @Test
    void magnetismPullsNearbyItemsTowardsThePlayer() {
        wear(EquipmentSlot.FEET, "magnetism");
        ItemEntity near = add(new ItemEntity(level, 3, 0, 0, new ItemStack(Items.IRON_INGOT)));
        ItemEntity far = add(new ItemEntity(level, 10, 0, 0, new ItemStack(Items.IRON_INGOT)));
        player.tick();
        // An item 3 blocks away moves towards the player (negative x) and slightly up. One 10
        // blocks away stays still, so the reach lies between the two.
        assertTrue(near.getDeltaMovement().x < 0 && near.getDeltaMovement().y > 0);
        assertEquals(0.0, far.getDeltaMovement().x);
    }

    @Test
    void nightVisionIsGivenAndRefreshedOnlyBeforeItsLast200TicksWhenTheGameFadesIt() {
        wear(EquipmentSlot.HEAD, "night_vision");
        player.tick();
        player.tick();
        // A duration of 298 after two ticks shows the effect is not reset on every tick. The loop
        // then checks it never falls below 200.
        assertEquals(298, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
        for (int i = 0; i < 400; i++) {
            player.tick();
            assertTrue(player.getEffect(MobEffects.NIGHT_VISION).getDuration() >= 200);
        }
    }

    @Test
    void soulboundRestoresItemsThatAreUsedUp() {
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.DIAMOND_SWORD, "soulbound", 1));
        ItemStack usedUp = new ItemStack(Items.DIAMOND_PICKAXE);
        // 1561 is the diamond pickaxe's full durability. usedUp sits at that limit, while worn is
        // one point short and is left alone.
        usedUp.setDamageValue(1561);
        ItemStack worn = new ItemStack(Items.DIAMOND_PICKAXE);
        worn.setDamageValue(1560);
        player.getInventory().setItem(3, usedUp);
        player.getInventory().setItem(4, worn);
        player.tick();
        assertEquals(0, usedUp.getDamageValue());
        assertEquals(1560, worn.getDamageValue());
    }

    @Test
    void timeWarpSlowsNearbyMobsButNotPlayers() {
        wear(EquipmentSlot.FEET, "time_warp");
        LivingEntity near = mob(EntityType.ZOMBIE, 3, 0, 0);
        LivingEntity far = mob(EntityType.ZOMBIE, 20, 0, 0);
        Player other = add(new Player(level));
        other.setPos(2, 0, 0);
        player.tick();
        // A zombie at 3 is slowed and one at 20 is not. The other player at 2 is spared even
        // though it is closer.
        assertTrue(near.hasEffect(MobEffects.SLOWNESS));
        assertFalse(far.hasEffect(MobEffects.SLOWNESS));
        assertFalse(other.hasEffect(MobEffects.SLOWNESS));
    }

    @Test
    void voidWalkerLiftsThePlayerOutOfTheVoid() {
        wear(EquipmentSlot.FEET, "void_walker");
        player.setPos(3, -91, 4);
        player.setDeltaMovement(0, -3, 0);
        player.tick();
        // Starting at Y -91 and falling at -3, one tick puts the player at Y 255 with X kept and
        // vertical speed zeroed.
        assertEquals(255.0, player.getY());
        assertEquals(3.0, player.getX());
        assertEquals(0.0, player.getDeltaMovement().y);
    }
}
