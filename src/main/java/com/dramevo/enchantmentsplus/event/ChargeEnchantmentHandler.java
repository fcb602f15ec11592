/*
 * Builds up a charge while a player with the Charge enchantment keeps using an item with a sword
 * or axe in hand, and spends it as bonus damage on that player's next hits. A server-side tick
 * handler counts the ticks in CHARGE_TICKS per player UUID and clears them when use stops or the
 * enchantment is gone. The hurt handler reads the same map, adds damage and lowers the count, so a
 * hit gains a bonus only after at least one counted tick of use.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChargeEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "charge");
    /**
     * Caps the count, and so the bonus: 40 ticks × 0.5 gives at most 20 extra damage.
     */
    private static final int MAX_CHARGE_TICKS = 40;
    /**
     * These maps are held in memory only and keyed by player UUID. Entries are cleared when the
     * player stops using an item or loses the enchantment. Only the server's thread uses them: the
     * client ticks the same player too, and is skipped.
     */
    private static final Map<UUID, Integer> CHARGE_TICKS = new HashMap<>();
    private static final Map<UUID, Integer> LAST_MILESTONE = new HashMap<>();

    public ChargeEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            UUID uuid = player.getUUID();

            if (hasChargeEnchantment(player)) {
                ItemStack mainHand = player.getMainHandItem();
                ItemStack offHand = player.getOffhandItem();
                // Either hand may hold the sword or axe, and any item in use counts, such as a
                // shield raised in the off hand while a sword is in the main hand.
                boolean holdingWeapon = isWeapon(mainHand) || isWeapon(offHand);

                if (holdingWeapon && player.isUsingItem()) {
                    int current = CHARGE_TICKS.getOrDefault(uuid, 0);
                    if (current < MAX_CHARGE_TICKS) {
                        CHARGE_TICKS.put(uuid, current + 1);
                    }
                } else if (!player.isUsingItem()) {
                    // Using an item with no weapon in hand leaves the charge as it is; only
                    // stopping all item use clears it.
                    CHARGE_TICKS.remove(uuid);
                    LAST_MILESTONE.remove(uuid);
                }
            } else {
                CHARGE_TICKS.remove(uuid);
                LAST_MILESTONE.remove(uuid);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        if (source instanceof Player player) {
            UUID uuid = player.getUUID();
            int charge = CHARGE_TICKS.getOrDefault(uuid, 0);
            if (charge > 0 && hasChargeEnchantment(player)) {
                // Each stored tick adds 0.5. A full charge of 40 adds 20 and then drops to 30, so
                // the next hit adds 15.
                float bonusDamage = charge * 0.5f;
                event.setAmount(event.getAmount() + bonusDamage);
                // Each hit spends 10 ticks, floored at 0. A charge of 6 adds 3 and leaves 0, which
                // the next hit reads as no charge.
                CHARGE_TICKS.put(uuid, Math.max(0, charge - 10));
            }
        }
    }

    private static boolean hasChargeEnchantment(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player) > 0;
    }

    /**
     * Counts only items tagged as swords or axes; an empty hand is never a weapon.
     */
    private static boolean isWeapon(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Item item = stack.getItem();
        return item.builtInRegistryHolder().is(ItemTags.SWORDS) ||
                item.builtInRegistryHolder().is(ItemTags.AXES);
    }
}
