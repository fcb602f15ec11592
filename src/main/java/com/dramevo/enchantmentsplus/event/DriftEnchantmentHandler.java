/*
 * Slows an elytra glider's fall for players with this enchantment. On every living tick the
 * handler keeps only players and reads their level. It then requires an elytra in the chest slot
 * and active fall flying. When all of that holds, it clamps downward vertical speed to a limit
 * that shrinks as the level rises, keeping horizontal motion as it is.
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
public class DriftEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "drift");

    public DriftEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getDriftLevel(player);
        if (level <= 0) return;

        // Check if wearing Elytra
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        // Only the vanilla elytra item counts; any other chest item makes the handler return even
        // while the player is gliding.
        if (!chestStack.is(Items.ELYTRA)) return;

        if (player.isFallFlying()) {
            // Cap the descent speed while gliding
            Vec3 motion = player.getDeltaMovement();

            // Level 1 gives 0.04 and level 2 gives 0.03, so at level 2 a y velocity of -0.5
            // becomes -0.03, while -0.01 is left alone.
            double slowFallFactor = 0.05 - (level * 0.01);
            if (motion.y < -slowFallFactor) {
                player.setDeltaMovement(motion.x, -slowFallFactor, motion.z);
            }
        }
    }

    /**
     * Throws when the enchantment keyed by ID is absent from the registry; 0 means the player
     * carries none.
     */
    private static int getDriftLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
