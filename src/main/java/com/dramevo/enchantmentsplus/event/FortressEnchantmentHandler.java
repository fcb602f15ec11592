/*
 * Cuts the damage a player takes while raising a shield by forty percent per enchantment level.
 * The class annotation registers the hurt handler on the Forge bus. The handler treats the hurt
 * entity as the wearer and reads its level. It scales the amount only when isBlocking sees a
 * shield in active use.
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
public class FortressEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "fortress");

    public FortressEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // This checks the victim rather than the attacker, so the enchantment acts on damage the
        // player receives.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getFortressLevel(player);
        if (level <= 0) return;

        if (isBlocking(player)) {
            // Level 1 multiplies by 0.6, so 10 damage becomes 6; level 2 multiplies by 0.2, giving
            // 2.
            event.setAmount(event.getAmount() * (1f - 0.40f * level)); // 40% reduction per level
        }
    }

    /**
     * True only while an item is being used and that item is a ShieldItem, whichever hand holds
     * it.
     */
    private static boolean isBlocking(Player player) {
        return player.isUsingItem() &&
                player.getUseItem().getItem() instanceof ShieldItem;
    }

    /**
     * Throws if the enchantment keyed by ID is absent from the registry; 0 when the player carries
     * none.
     */
    private static int getFortressLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
