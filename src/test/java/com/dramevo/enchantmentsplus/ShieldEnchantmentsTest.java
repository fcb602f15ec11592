/*
 * Checks shield enchantments by putting an enchanted shield in the player's off hand, starting to
 * use it, and letting a zombie attack. attacked returns the health the player lost, so each test
 * compares damage taken with damage dealt, and the zombie's health shows damage sent back.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Jobs 24 to 28: enchantments on the shield the hurt player blocks with. */
class ShieldEnchantmentsTest extends HostFixture {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own unhurt zombie.
     */
    private final LivingEntity zombie = mob(EntityType.ZOMBIE, 2, 0, 0);

    private void block(String id, int enchantmentLevel) {
        player.setItemInHand(InteractionHand.OFF_HAND, enchanted(Items.SHIELD, id, enchantmentLevel));
        player.startUsingItem(InteractionHand.OFF_HAND);
    }

    private float attacked(float damage) {
        float before = player.getHealth();
        player.hurt(zombie.damageSources().mobAttack(zombie), damage);
        return before - player.getHealth();
    }

    @Test
    void bulwarkCutsAFifthPerLevelOnlyWhileBlocking() {
        block("bulwark", 2);
        // Level 2 turns 10 into 6: 20% off per level.
        assertEquals(6.0f, attacked(10.0f), 1e-4);
        player.stopUsingItem();
        // After stopUsingItem the shield is no longer blocking, so the full 10 goes through.
        assertEquals(10.0f, attacked(10.0f), 1e-4);
    }

    @Test
    void deflectCancelsArrowDamageAndHurtsTheShooter() {
        block("deflect", 2);
        player.hurt(player.damageSources().arrow(null, zombie), 10.0f);
        // The arrow's 10 damage is cancelled entirely, while the shooter zombie ends at 12 health.
        assertEquals(20.0f, player.getHealth(), 1e-4);
        assertEquals(12.0f, zombie.getHealth(), 1e-4);
        // A melee hit is not reduced by deflect.
        assertEquals(5.0f, attacked(5.0f), 1e-4);
    }

    @Test
    void fortressCutsFortyPercentPerLevel() {
        block("fortress", 2);
        // Level 2 turns 10 into 2: 40% off per level.
        assertEquals(2.0f, attacked(10.0f), 1e-4);
    }

    @Test
    void shockGuardZapsTheAttacker() {
        block("shock_guard", 2);
        // Shock guard does not reduce the hit; it only hurts the attacker, leaving it at 12.
        assertEquals(5.0f, attacked(5.0f), 1e-4);
        assertEquals(12.0f, zombie.getHealth(), 1e-4);
    }

    @Test
    void guardianSpiritHalvesDamage() {
        block("guardian_spirit", 1);
        // Level 1 turns 8 into 4.
        assertEquals(4.0f, attacked(8.0f), 1e-4);
    }
}
