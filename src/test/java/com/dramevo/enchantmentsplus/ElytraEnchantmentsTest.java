/*
 * Tests elytra enchantments by equipping an enchanted elytra and starting fall flying. tickWith
 * sets a velocity, ticks once and reads the result, so each check starts from a known motion
 * whatever the last tick left. Random enchantments are only required, through boosts, to fire on
 * some ticks but not all. The last test shows that the same elytra does nothing once gliding
 * stops.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 29 to 35: enchantments on a worn elytra while the player glides. */
class ElytraEnchantmentsTest extends HostFixture {

    private void glide(String id, int enchantmentLevel) {
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, id, enchantmentLevel));
        player.startFallFlying();
    }

    private Vec3 tickWith(double x, double y, double z) {
        player.setDeltaMovement(x, y, z);
        player.tick();
        return player.getDeltaMovement();
    }

    /** How many of the ticks, each from a speed of 1 on X, multiplied that speed by the factor. */
    private int boosts(int ticks, double factor) {
        int boosts = 0;
        for (int i = 0; i < ticks; i++) {
            // Exact equality counts only ticks that scaled the 1.0 by precisely the factor. Any
            // other change is not counted as a boost.
            if (tickWith(1.0, 0.0, 0.0).x == factor) {
                boosts++;
            }
        }
        return boosts;
    }

    @Test
    void zephyrBoostsHorizontalSpeedWhenAFireworkEnds() {
        glide("zephyr", 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FIREWORK_ROCKET));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Using the rocket spawns it inside the player's box, and get(0) takes that entity.
        FireworkRocketEntity rocket = level.getEntitiesOfClass(FireworkRocketEntity.class, player.getBoundingBox()).get(0);
        // While the rocket lives there is no boost.
        assertEquals(0.5, tickWith(0.5, -0.1, 0.4).x);
        while (!rocket.isRemoved()) {
            rocket.tick();
        }
        // At level 2 the horizontal speed is multiplied by 2.5 (x 0.5 to 1.25, z 0.4 to 1.0) and y
        // is kept. The following tick is plain, so one rocket gives one boost.
        Vec3 boosted = tickWith(0.5, -0.1, 0.4);
        assertEquals(1.25, boosted.x, 1e-9);
        assertEquals(-0.1, boosted.y, 1e-9);
        assertEquals(1.0, boosted.z, 1e-9);
        assertEquals(0.5, tickWith(0.5, -0.1, 0.4).x);
    }

    @Test
    void aerodynamicsAddsSpeedWhileGlidingOnly() {
        glide("aerodynamics", 2);
        player.tick();
        player.tick();
        // At level 2 the speed goes from 0.1 to 0.3 while gliding and back to 0.1 a tick after
        // gliding stops.
        assertEquals(0.3, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        player.stopFallFlying();
        player.tick();
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void gliderCapsTheDescent() {
        glide("glider", 2);
        // At level 2 a descent of -0.5 is capped to -0.02, while a slower -0.01 passes through
        // unchanged.
        assertEquals(-0.02, tickWith(0.3, -0.5, 0.0).y, 1e-9);
        assertEquals(-0.01, tickWith(0.3, -0.01, 0.0).y, 1e-9);
    }

    @Test
    void tailwindSometimesSpeedsUpTheGlide() {
        glide("tailwind", 3);
        int boosts = boosts(500, 1.5);
        assertTrue(boosts > 0 && boosts < 500, "boosts: " + boosts);
    }

    @Test
    void driftCapsTheDescent() {
        glide("drift", 1);
        // At level 1 the cap is -0.04.
        assertEquals(-0.04, tickWith(0.3, -0.5, 0.0).y, 1e-9);
    }

    @Test
    void liftSlowsTheDescentWhenGlidingFast() {
        glide("lift", 1);
        // At horizontal speed 1.2 the descent shrinks by 15% (-0.5 to -0.425). At 0.8 it is
        // unchanged.
        assertEquals(-0.425, tickWith(1.2, -0.5, 0.0).y, 1e-9);
        assertEquals(-0.5, tickWith(0.8, -0.5, 0.0).y, 1e-9);
    }

    @Test
    void jetstreamSometimesSpeedsUpTheGlide() {
        glide("jetstream", 3);
        int boosts = boosts(1000, 1.3);
        assertTrue(boosts > 0 && boosts < 1000, "boosts: " + boosts);
    }

    @Test
    void cloudRiderGivesSpeedWhileGlidingAboveY200() {
        glide("cloud_rider", 1);
        // Y 150 gives no speed effect and Y 201 does.
        player.setPos(0, 150, 0);
        player.tick();
        assertFalse(player.hasEffect(MobEffects.SPEED));
        player.setPos(0, 201, 0);
        player.tick();
        assertTrue(player.hasEffect(MobEffects.SPEED));
    }

    @Test
    void elytraEnchantmentsDoNothingWhenNotGliding() {
        glide("glider", 3);
        player.stopFallFlying();
        assertEquals(-0.5, tickWith(0.3, -0.5, 0.0).y);
    }
}
