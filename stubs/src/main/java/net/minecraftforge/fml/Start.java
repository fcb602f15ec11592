// Stand-in for the game (stubs/, not Forge's or Minecraft's code): the example start. It loads the mod,
// builds its creative tabs and plays one short scene through the host's own actions.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        RegistryAccess registries = ModLoader.load();

        registries.lookupOrThrow(Registries.CREATIVE_MODE_TAB).listElements().forEach(tab -> {
            CreativeModeTab creativeTab = tab.value();
            System.out.println("Creative tab " + tab.getRegisteredName() + ": \"" + creativeTab.getDisplayName().getString()
                    + "\", icon " + creativeTab.getIconItem().getItem().builtInRegistryHolder().getRegisteredName());
            List<ItemStack> books = ModLoader.buildCreativeTab(tab.key(), registries);
            for (ItemStack book : books) {
                for (Holder<Enchantment> enchantment : book.getEnchantments().keySet()) {
                    System.out.println("  " + enchantment.getRegisteredName() + " " + book.getEnchantments().getLevel(enchantment));
                }
            }
            long enchantments = books.stream().flatMap(book -> book.getEnchantments().keySet().stream()).distinct().count();
            System.out.println(books.size() + " books of " + enchantments + " enchantments");
        });

        // A player at 10 of 20 health, holding a Life Steal III diamond sword, hurts a zombie for 10.
        ServerLevel level = new ServerLevel(registries, RandomSource.create(0));
        Player player = new Player(level);
        player.setHealth(10.0f);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(
                Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("enchantmentsplus", "life_steal"))), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level);
        zombie.setPos(1.0, 0.0, 0.0);
        level.addFreshEntity(player);
        level.addFreshEntity(zombie);
        zombie.hurt(player.damageSources().playerAttack(player), 10.0f);
        System.out.println("Life Steal III: the zombie is at " + zombie.getHealth() + " health, the player at " + player.getHealth());
    }
}
