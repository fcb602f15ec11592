/*
 * Raises the damage a player deals while that player is below half health, by a quarter of the
 * amount per level of this enchantment. Forge calls the static onLivingHurt for each hurt event.
 * It takes the attacking player from the damage source, reads the enchantment level through the
 * world's registry using the shared ID, and rescales the event amount. Constructing an instance
 * registers it with EnchantmentsPlus.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BerserkerEnchantmentHandler implements ModEnchantment {

    /**
     * One key serves both id() and the registry lookup in getBerserkerLevel, so the enchantment
     * data must exist under this namespace and path.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "berserker");

    public BerserkerEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        // Only a player attacker qualifies. A mob wielding the same weapon, or damage with no
        // entity behind it, leaves the amount unchanged.
        if (!(source instanceof Player player)) return;

        int level = getBerserkerLevel(player);
        if (level <= 0) return;

        if (event.getEntity() instanceof LivingEntity) {
            // The attacker's own health decides: 8 of 20 gives 0.40, which qualifies. Exactly half
            // does not.
            float healthPercent = player.getHealth() / player.getMaxHealth();
            if (healthPercent < 0.50f) { // below half health
                float bonus = 0.25f * level; // 25% extra damage per level
                // At level 3 the bonus is 0.75, so 10 damage becomes 17.5.
                event.setAmount(event.getAmount() + event.getAmount() * bonus);
            }
        }
    }

    private static int getBerserkerLevel(Player player) {
        // lookupOrThrow and getOrThrow throw instead of returning a level of zero. A world lacking
        // this enchantment's entry therefore fails on every hit a player deals.
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        // The result is the level found on the player's equipment, or 0 when nothing carries it.
        // The caller's level <= 0 check turns 0 into no change.
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
