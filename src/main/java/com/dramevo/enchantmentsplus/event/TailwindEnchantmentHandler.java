/*
 * Gives players who glide with an elytra in the chest slot random bursts of horizontal speed when
 * their gear carries tailwind. Each living-entity tick is filtered to players, then to a positive
 * level, then to the worn elytra and the fall-flying state. A chance roll scaled by the level then
 * decides whether to boost.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TailwindEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "tailwind");

    public TailwindEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getTailwindLevel(player);
        if (level <= 0) return;

        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestStack.is(Items.ELYTRA)) return;

        // The chance is 2% per level per tick, so at level 3 a nextFloat() below 0.06 fires. Each
        // boost multiplies horizontal speed by 1.5 and leaves vertical speed as it is, so hits
        // compound: 1.0 becomes 2.25 after two.
        if (player.isFallFlying() && player.getRandom().nextFloat() < 0.02f * level) {
            Vec3 velocity = player.getDeltaMovement();
            player.setDeltaMovement(velocity.x * 1.5, velocity.y, velocity.z * 1.5);
        }
    }

    /**
     * Returns the highest tailwind level on the player's equipped items. getOrThrow throws if the
     * identifier is absent from the enchantment registry.
     */
    private static int getTailwindLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }

}
