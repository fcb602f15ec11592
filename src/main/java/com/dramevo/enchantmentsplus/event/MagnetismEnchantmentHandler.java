/*
 * Draws dropped item entities toward a player who carries the magnetism enchantment. On each
 * living entity tick the static onPlayerTick filters to players with a positive level from
 * getMagnetismLevel and derives a range from that level. It collects entities in a cube around the
 * player and adds a velocity toward the player to each non-empty item inside that radius. The pull
 * is added to the item's existing motion on each tick, so it builds up over successive ticks.
 * Items near several such players get a pull from each.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MagnetismEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "magnetism");
    
    public MagnetismEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int magnetismLevel = getMagnetismLevel(player);
        if (magnetismLevel <= 0) return;
        
        // The range grows by 2 per level: level 1 gives 5 blocks, and level 3 gives 9.
        double range = 3.0 + (magnetismLevel * 2.0);
        
        Vec3 playerPos = player.position();
        
        // The cube has sides of 2×range, centred on the feet. It is only a coarse filter; the
        // spherical distance check below trims its corners.
        AABB searchBox = new AABB(
            playerPos.x - range, playerPos.y - range, playerPos.z - range,
            playerPos.x + range, playerPos.y + range, playerPos.z + range
        );
        
        // This fetches every entity in the box and leaves the filtering to the loop. The player is
        // in the list too, but fails the ItemEntity test.
        List<Entity> entities = player.level().getEntitiesOfClass(Entity.class, searchBox);
        
        for (Entity entity : entities) {
            if (entity instanceof ItemEntity itemEntity) {
                ItemStack item = itemEntity.getItem();
                if (!item.isEmpty()) {
                    Vec3 entityPos = entity.position();
                    double dx = playerPos.x - entityPos.x;
                    // The pull aims half a block above the player's feet rather than at them.
                    double dy = playerPos.y + 0.5 - entityPos.y;
                    double dz = playerPos.z - entityPos.z;
                    
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    
                    // Pull weakens with distance; items outside the radius (box corners) are left alone
                    if (distance > 0.5 && distance < range) {
                        // Strength falls linearly to 0 at the edge. At level 2 (range 7), an item
                        // 3.5 away gets (1 - 0.5) × 0.1 × 2 = 0.1 blocks per tick, added along the
                        // unit vector toward the player.
                        double gravityStrength = (1.0 - (distance / range)) * 0.1 * magnetismLevel;
                        
                        entity.setDeltaMovement(entity.getDeltaMovement().add(
                            (dx / distance) * gravityStrength,
                            (dy / distance) * gravityStrength,
                            (dz / distance) * gravityStrength
                        ));
                    }
                }
            }
        }
    }

    private static int getMagnetismLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        // This throws if the registry or the magnetism entry is missing and yields 0 when no
        // equipped item has it.
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
