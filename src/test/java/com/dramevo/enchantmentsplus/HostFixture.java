package com.dramevo.enchantmentsplus;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoader;

import java.util.List;

/**
 * A fresh world for each test: a seeded level with one player at the origin, the mod loaded once
 * by the stand-in host's loader, as the game loads it.
 */
abstract class HostFixture {
    static final RegistryAccess REGISTRIES = ModLoader.load();

    final ServerLevel level = new ServerLevel(REGISTRIES, RandomSource.create(42));
    final Player player = add(new Player(level));

    /** The player as the client side of a single-player game holds it: its own level, the same uuid. */
    Player onClient() {
        Player client = new Player(new ClientLevel(REGISTRIES, RandomSource.create(7)));
        client.setUUID(player.getUUID());
        return client;
    }

    <T extends Entity> T add(T entity) {
        level.addFreshEntity(entity);
        return entity;
    }

    LivingEntity mob(EntityType<LivingEntity> type, double x, double y, double z) {
        LivingEntity mob = add(new LivingEntity(type, level));
        mob.setPos(x, y, z);
        return mob;
    }

    static Holder<Enchantment> enchantment(String id) {
        return REGISTRIES.lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("enchantmentsplus", id)));
    }

    static ItemStack enchanted(Item item, String id, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment(id), enchantmentLevel);
        return stack;
    }

    /** The player hits the victim and this returns the health the victim lost. */
    float hit(LivingEntity victim, float damage) {
        float before = victim.getHealth();
        victim.hurt(player.damageSources().playerAttack(player), damage);
        return before - victim.getHealth();
    }

    List<ItemEntity> droppedItems() {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-100, -100, -100, 100, 100, 100));
    }
}
