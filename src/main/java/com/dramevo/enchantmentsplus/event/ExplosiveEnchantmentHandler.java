/*
 * Registers the explosive enchantment with EnchantmentsPlus on construction. Through the class
 * annotation it listens to living ticks on the Forge bus. Each tick the handler narrows to players
 * with a positive level whose main hand holds a BowItem, returning as soon as a check fails.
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
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExplosiveEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "explosive");

    public ExplosiveEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // The cheap type check comes before the registry lookup, which would otherwise run every
        // tick for every living entity.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getExplosiveLevel(player);
        if (level <= 0) return;

        ItemStack mainHand = player.getMainHandItem();
        // instanceof also accepts subclasses of BowItem, not only the vanilla bow.
        if (!(mainHand.getItem() instanceof BowItem)) return;
    }

    /**
     * Throws if the enchantment keyed by ID is missing from the registry; 0 when the player has
     * none.
     */
    private static int getExplosiveLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
