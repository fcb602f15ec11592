package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Aerodynamics enchantment effects when an Elytra is equipped.
 *
 * <p>While the player is gliding with an Elytra, a movement speed modifier based on the
 * enchantment's level is applied.</p>
 *
 * <p>This implementation:</p>
 * <ul>
 *   <li>Checks if the player is wearing an Elytra</li>
 *   <li>Verifies if the player is currently gliding</li>
 *   <li>Removes any existing speed modifiers to prevent stacking</li>
 *   <li>Applies a new speed bonus based on enchantment level</li>
 * </ul>
 *
 * <p><strong>Event Listener:</strong> {@link LivingEvent.LivingTickEvent}</p>
 * <p><strong>Trigger:</strong> Every game tick while the player is active</p>
 *
 * @see net.minecraft.world.item.Items#ELYTRA
 * @see net.minecraft.world.entity.ai.attributes.Attributes#MOVEMENT_SPEED
 */
@Mod.EventBusSubscriber(modid = EnchantmentsPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AerodynamicsEnchantmentHandler implements ModEnchantment {

    /**
     * Must match the enchantment's registry key. getAerodynamicsLevel throws if
     * enchantmentsplus:aerodynamics is absent.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "aerodynamics");

    public AerodynamicsEnchantmentHandler() {
        // Register this enchantment with the mod registry
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Applies speed boost when the player is gliding with an Elytra.
     *
     * <p>The speed increase is calculated as:</p>
     * <pre>
     * speedBoost = 0.1 * enchantmentLevel
     * </pre>
     *
     * <p>For level 1: +0.1 movement speed<br>
     * For level 2: +0.2 movement speed</p>
     *
     * <p>The modifier is taken off on every tick and added again only while the player is
     * gliding, so it goes when the player stops flying.</p>
     *
     * @param event the living tick event
     */
    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        // Only process logic for players
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Permanent modifiers are saved with the player, so the bonus is taken off before any of
        // the early returns below: landing, taking the Elytra off or losing the level removes it.
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            speed.removeModifier(Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "aerodynamics_speed"));
        }

        // Check if the player has the aerodynamics enchantment
        int level = getAerodynamicsLevel(player);
        // The level comes from the player's equipment, not only the chest item, so the Elytra
        // check below is still needed.
        if (level <= 0) {
            return;
        }

        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestStack.is(Items.ELYTRA)) {
            return;
        }

        // Check if player is currently gliding
        if (player.isFallFlying()) {
            // Removing by the same id first keeps exactly one modifier. For example, level 2
            // always leaves a flat +0.2, never +0.4 after two ticks.
            AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
            if (attribute != null) {
                // Remove existing modifier to prevent stacking
                attribute.removeModifier(Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "aerodynamics_speed"));

                // Apply new modifier with calculated speed bonus
                // 0.1 speed per level
                AttributeModifier modifier = new AttributeModifier(
                        Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "aerodynamics_speed"),
                        0.1 * level,
                        AttributeModifier.Operation.ADD_VALUE
                );
                // Saved with the player until the next tick takes it off again.
                attribute.addPermanentModifier(modifier);
            }
        }
    }

    /**
     * Retrieves the highest Aerodynamics enchantment level across the player's equipment.
     *
     * @param player the player to check
     * @return the enchantment level, or 0 if not present
     */
    private static int getAerodynamicsLevel(Player player) {
        // Runs on every living tick of every player, with no side check. Throws if the enchantment
        // registry or this key is missing.
        var registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = registry.getOrThrow(net.minecraft.resources.ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantment, player);
    }

}
