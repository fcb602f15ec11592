package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZephyrEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID =
        Identifier.fromNamespaceAndPath("enchantmentsplus", "zephyr");

    /**
     * Last tick's firework-in-use flag per player, compared with this tick's to catch the moment
     * the rocket's boost stops. The early returns leave the stored value unchanged. The client's
     * and the server's threads both use it.
     */
    private static final Map<UUID, Boolean> WAS_USING_FIREWORK = new ConcurrentHashMap<>();

    public ZephyrEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() { return ID; }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!player.isFallFlying()) return;

        int level = getZephyrLevel(player);
        if (level <= 0) return;

        UUID uuid = player.getUUID();
        // Using a rocket is instant and never sets the in-use state; the firework counts as in use
        // while the rocket it launched is still with the player.
        boolean usingFirework = !player.level().getEntitiesOfClass(FireworkRocketEntity.class,
            player.getBoundingBox(), rocket -> rocket.getOwner() == player).isEmpty();
        boolean wasUsing = WAS_USING_FIREWORK.getOrDefault(uuid, false);

        // Boost horizontal speed once the firework use has just ended
        if (wasUsing && !usingFirework) {
            // Example: level 2 turns velocity (0.5, y, 0.4) into (1.25, y, 1.0); y is untouched.
            double boost = getFireworkBoost(level);
            Vec3 velocity = player.getDeltaMovement();
            player.setDeltaMovement(
                velocity.x * boost,
                velocity.y,
                velocity.z * boost
            );
        }

        // Stored after the boost check, so the next tick compares against this one.
        WAS_USING_FIREWORK.put(uuid, usingFirework);
    }

    /**
     * Only the chest slot is read. An empty slot returns 0 without touching the registry, and
     * getOrThrow throws if "enchantmentsplus:zephyr" is not registered.
     */
    private static int getZephyrLevel(Player player) {
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestStack.isEmpty()) return 0;
        Registry<Enchantment> registry = player.level()
            .registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(
            ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getItemEnchantmentLevel(holder, chestStack);
    }

    /**
     * Levels 1 to 3 map to 2.0, 2.5 and 3.0. Any other level, 4 and above included, falls back to
     * 2.0; levels of 0 or less never reach here.
     */
    private static double getFireworkBoost(int level) {
        return switch (level) {
            case 1 -> 2.0;
            case 2 -> 2.5;
            case 3 -> 3.0;
            default -> 2.0;
        };
    }
}
