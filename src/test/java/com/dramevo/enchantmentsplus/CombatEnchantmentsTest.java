/*
 * Tests weapon enchantments by putting an enchanted diamond sword or iron axe in the fixture
 * player's main hand and hitting mobs through the fixture's hit, which returns the health the
 * victim lost. Most assertions turn a base damage into an expected loss, so each expectation
 * encodes the enchantment's formula. Others check healing, effects on the victim, drops, and state
 * carried between hits or ticks. Tests use fresh mobs wherever state from earlier hits on the
 * shared zombie would interfere.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** Jobs 4, 6 and 9 to 15, 22, 40 and 42: enchantments on the attacker's weapon. */
class CombatEnchantmentsTest extends HostFixture {
    /**
     * Superclass fields initialise first, so this zombie joins the same fresh level as the player.
     */
    private final LivingEntity zombie = mob(EntityType.ZOMBIE, 2, 0, 0);

    private void wield(String id, int enchantmentLevel) {
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.DIAMOND_SWORD, id, enchantmentLevel));
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            player.tick();
        }
    }

    @Test
    void chargeGrowsWhileUsingAnItemAndIsSpentByAHitOrDroppedOnRelease() {
        wield("charge", 1);
        // The client copy shares the player's uuid and holds the same stack. Both sides use the
        // sword and tick together, and after four ticks a hit of 1.0 deals 3.0.
        Player client = onClient();
        client.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
        player.startUsingItem(InteractionHand.MAIN_HAND);
        client.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 4; i++) {
            player.tick();
            client.tick();
        }
        assertEquals(3.0f, hit(zombie, 1.0f), 1e-4);

        tick(20);
        player.stopUsingItem();
        // Releasing the item drops the stored charge, so the next hit deals its plain 1.0.
        tick(1);
        assertEquals(1.0f, hit(zombie, 1.0f), 1e-4);
    }

    @Test
    void chargeIsCappedAt40AndEachHitSpends10() {
        wield("charge", 1);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Forty-five ticks of use leave the charge at its cap of 40. The first hit spends 10, and
        // the second hit's 15 extra is half of the 30 left, matching the 2 extra from 4 ticks
        // above.
        tick(45);
        hit(zombie, 0.0f);
        LivingEntity second = mob(EntityType.ZOMBIE, 3, 0, 0);
        assertEquals(15.0f, hit(second, 0.0f), 1e-4);
    }

    @Test
    void lifeStealHealsTheAttacker() {
        wield("life_steal", 3);
        player.setHealth(10.0f);
        hit(zombie, 10.0f);
        assertEquals(10.0f, zombie.getHealth(), 1e-4);
        // Level 3 heals 8 from a 10-point hit, taking the attacker from 10 to 18.
        assertEquals(18.0f, player.getHealth(), 1e-4);
    }

    @Test
    void lifeStealLevelOneHealsAFlatTwoAndLevelTwoHalfTheDamageUpToTen() {
        wield("life_steal", 1);
        player.setHealth(5.0f);
        hit(zombie, 10.0f);
        // Level 1 heals a flat 2 (5 to 7) whatever the damage.
        assertEquals(7.0f, player.getHealth(), 1e-4);

        wield("life_steal", 2);
        player.setHealth(5.0f);
        hit(mob(EntityType.ZOMBIE, 3, 0, 0), 8.0f);
        // Level 2 heals half the damage: 8 heals 4 (5 to 9). A 30-point hit would heal 15 but is
        // capped at 10 (5 to 15).
        assertEquals(9.0f, player.getHealth(), 1e-4);
        player.setHealth(5.0f);
        hit(mob(EntityType.ZOMBIE, 3, 0, 0), 30.0f);
        assertEquals(15.0f, player.getHealth(), 1e-4);
    }

    @Test
    void nonPlayerAttackerWithAnEnchantedWeaponGetsNothing() {
        zombie.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.DIAMOND_SWORD, "life_steal", 3));
        zombie.setHealth(10.0f);
        player.hurt(zombie.damageSources().mobAttack(zombie), 10.0f);
        // The zombie gains nothing, and the player takes the full 10 from 20.
        assertEquals(10.0f, zombie.getHealth(), 1e-4);
        assertEquals(10.0f, player.getHealth(), 1e-4);
    }

    @Test
    void executionAddsHalfPerLevelBelow30PercentHealth() {
        wield("execution", 2);
        zombie.setHealth(5.0f);
        // At 5 of 20 health (25%) level 2 adds 0.5 × 2 of the damage, so 2 becomes 4. At 6 of 20,
        // exactly 30%, there is no bonus.
        assertEquals(4.0f, hit(zombie, 2.0f), 1e-4);
        LivingEntity atThreshold = mob(EntityType.ZOMBIE, 3, 0, 0);
        atThreshold.setHealth(6.0f);
        assertEquals(2.0f, hit(atThreshold, 2.0f), 1e-4);
    }

    @Test
    void berserkerAddsAQuarterPerLevelWhileTheAttackerIsBelowHalfHealth() {
        wield("berserker", 3);
        player.setHealth(8.0f);
        // This follows the handler's rule at level 3: 17.5 at 8 health and no change at exactly
        // half health.
        assertEquals(17.5f, hit(zombie, 10.0f), 1e-4);
        player.setHealth(10.0f);
        assertEquals(10.0f, hit(mob(EntityType.ZOMBIE, 3, 0, 0), 10.0f), 1e-4);
    }

    @Test
    void disarmingSometimesKnocksTheVictimsItemOut() {
        wield("disarming", 3);
        int disarms = 0;
        // Disarming is random, so 200 tries only have to show it sometimes happens and sometimes
        // does not.
        for (int i = 0; i < 200; i++) {
            zombie.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
            hit(zombie, 0.0f);
            if (zombie.getMainHandItem().isEmpty()) {
                disarms++;
            }
        }
        assertTrue(disarms > 0 && disarms < 200, "disarms: " + disarms);
        // Each disarm must turn into exactly one dropped entity, and every drop must be the axe.
        assertEquals(disarms, droppedItems().size());
        for (ItemEntity dropped : droppedItems()) {
            assertTrue(dropped.getItem().is(Items.IRON_AXE));
        }
    }

    @Test
    void comboAddsMoreWithEachHitOnTheSameVictimUntilTheFightEnds() {
        wield("combo", 2);
        // At level 2 the first hit multiplies by 1.3 and each further hit on the same victim adds
        // 0.3.
        assertEquals(1.3f, hit(zombie, 1.0f), 1e-4);
        assertEquals(1.6f, hit(zombie, 1.0f), 1e-4);
        // A different victim starts over at 1.3.
        assertEquals(1.3f, hit(mob(EntityType.ZOMBIE, 3, 0, 0), 1.0f), 1e-4);
        // After 101 ticks of the zombie the streak has ended, so it is back to 1.3.
        for (int i = 0; i < 101; i++) {
            zombie.tick();
        }
        assertEquals(1.3f, hit(zombie, 1.0f), 1e-4);
    }

    @Test
    void venomPoisonsForLongerAtHigherLevels() {
        wield("venom", 2);
        hit(zombie, 1.0f);
        // Level 2 poisons for 80 ticks.
        assertEquals(80, zombie.getEffect(MobEffects.POISON).getDuration());
    }

    @Test
    void frostbiteSlowsHarderFromTheThirdHitAndStrongOnTheFourth() {
        wield("frostbite", 1);
        hit(zombie, 0.0f);
        hit(zombie, 0.0f);
        // The first two hits give amplifier 0 for 80 ticks.
        assertEquals(0, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(80, zombie.getEffect(MobEffects.SLOWNESS).getDuration());
        hit(zombie, 0.0f);
        assertEquals(1, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        hit(zombie, 0.0f);
        MobEffectInstance strong = zombie.getEffect(MobEffects.SLOWNESS);
        // The fourth hit gives amplifier 2 but for only 20 ticks.
        assertEquals(2, strong.getAmplifier());
        assertEquals(20, strong.getDuration());
    }

    @Test
    void frostbiteCountStartsAgainAfterTheFourthHit() {
        wield("frostbite", 1);
        for (int i = 0; i < 4; i++) {
            hit(zombie, 0.0f);
        }
        for (int i = 0; i < 20; i++) {
            zombie.tick();
        }
        // Twenty ticks outlast the strong effect, and the next hit counts from one again with
        // amplifier 0.
        assertFalse(zombie.hasEffect(MobEffects.SLOWNESS));
        hit(zombie, 0.0f);
        assertEquals(0, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
    }

    @Test
    void reaperAddsHalfPerLevelAgainstUndeadOnly() {
        wield("reaper", 2);
        // Level 2 doubles damage against the undead zombie (5 to 10). The enderman takes plain
        // damage.
        assertEquals(10.0f, hit(zombie, 5.0f), 1e-4);
        assertEquals(5.0f, hit(mob(EntityType.ENDERMAN, 3, 0, 0), 5.0f), 1e-4);
    }

    @Test
    void lumberjackAddsHalfPerLevelAgainstATargetStandingOnALog() {
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_AXE, "lumberjack", 2));
        level.setBlock(new BlockPos(2, 0, 0), Blocks.OAK_LOG.defaultBlockState());
        // The zombie stands at y 1 on the log at y 0, so level 2 doubles 4 to 8. A zombie on stone
        // takes plain damage.
        zombie.setPos(2.5, 1, 0.5);
        assertEquals(8.0f, hit(zombie, 4.0f), 1e-4);
        level.setBlock(new BlockPos(5, 0, 0), Blocks.STONE.defaultBlockState());
        assertEquals(4.0f, hit(mob(EntityType.ZOMBIE, 5.5, 1, 0.5), 4.0f), 1e-4);
    }

    @Test
    void dragonsFuryAddsFortyPercentPerLevelAgainstEndermen() {
        wield("dragons_fury", 2);
        // Level 2 adds 80%, so 5 becomes 9 against the enderman and stays 5 against the zombie.
        assertEquals(9.0f, hit(mob(EntityType.ENDERMAN, 3, 0, 0), 5.0f), 1e-4);
        assertEquals(5.0f, hit(zombie, 5.0f), 1e-4);
    }

    @Test
    void gravityPullsANearVictimTowardsTheAttacker() {
        wield("gravity", 1);
        zombie.setPos(3, 0, 0);
        hit(zombie, 1.0f);
        // A zombie at x 3 is pulled towards the player at the origin with x speed -0.36. One at x
        // 6 is out of reach and does not move.
        assertEquals(-0.36, zombie.getDeltaMovement().x, 1e-9);
        LivingEntity far = mob(EntityType.ZOMBIE, 6, 0, 0);
        hit(far, 1.0f);
        assertEquals(0.0, far.getDeltaMovement().x);
    }

    @Test
    void unenchantedWeaponChangesNothing() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        player.setHealth(5.0f);
        zombie.setHealth(5.0f);
        // This is the control case: no bonus, no healing and no poison.
        assertEquals(2.0f, hit(zombie, 2.0f), 1e-4);
        assertEquals(5.0f, player.getHealth(), 1e-4);
        assertFalse(zombie.hasEffect(MobEffects.POISON));
    }
}
