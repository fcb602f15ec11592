/*
 * Cuts the damage a player takes while holding up a shield, by a share that grows with the
 * player's Bulwark level. On each hurt event the handler reads the level from the enchantment
 * registry, checks that a shield is in use, and then scales the event's amount.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BulwarkEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "bulwark");

    public BulwarkEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            int level = getBulwarkLevel(player);
            if (level > 0 && isBlocking(player)) {
                // Each level removes 20% of the damage. At level 2 the factor is 0.6, so 10 damage
                // becomes 6, and at level 5 the factor reaches 0.
                float reduction = 0.2f * level;
                event.setAmount(event.getAmount() * (1.0f - reduction));
            }
        }
    }

    /**
     * Any shield in use counts, in either hand and from the first tick of use; the direction of
     * the hit is not checked.
     */
    private static boolean isBlocking(Player player) {
        return player.isUsingItem() && player.getUseItem().getItem() instanceof ShieldItem;
    }

    /**
     * Looks the enchantment up by this class's ID in the world's registry, then returns the
     * highest level on the player's equipped items; getOrThrow throws if the key is not
     * registered.
     */
    private static int getBulwarkLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
