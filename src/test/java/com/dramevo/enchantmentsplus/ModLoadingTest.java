/*
 * Checks the mod as loaded: the exact ids and order of its 61 enchantments, that each id passes
 * the fixture's enchantment lookup, and the creative tab's key, title and registration. The tab
 * tests rebuild the tab's items with ModLoader.buildCreativeTab against a registry access, and
 * turn each enchanted book into "namespace:path level" strings so a whole tab compares as one
 * list. A copied enchantment registry with one entry left out shows that a missing enchantment
 * drops only its own books.
 */
package com.dramevo.enchantmentsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod as the host loads it, and its creative tab. */
class ModLoadingTest extends HostFixture {
    /**
     * Used both to find the tab in REGISTRIES and to ask ModLoader for the tab's items.
     */
    private static final ResourceKey<CreativeModeTab> TAB = EnchantmentsPlus.ENCHANTMENTS_PLUS_TAB.getKey();

    @Test
    void loadsAll61EnchantmentsInConstructionOrderAndRegistersTheTab() {
        // Only the path of each id is compared here, so this list fixes order but not namespace;
        // the namespace shows up in the tab key and book names below.
        List<String> ids = EnchantmentsPlus.getEnchantments().stream().map(e -> e.id().getPath()).toList();
        assertEquals(List.of("wind_bounce", "charge", "grass_toucher", "life_steal", "zephyr", "unbreakable",
                "execution", "berserker", "disarming", "combo", "venom", "frostbite", "reaper",
                "vein_miner", "timber", "excavator", "precision", "recycler", "treasure_hunter", "lumberjack",
                "auto_smelt", "bedrock_miner", "homing", "burst", "explosive", "shockwave", "ricochet", "sniper",
                "piercing_plus", "deep_sea", "harpoon", "lucky_catch", "swift_reel", "oceans_gift",
                "bulwark", "deflect", "fortress", "shock_guard", "guardian_spirit", "aerodynamics", "glider",
                "tailwind", "drift", "lift", "jetstream", "cloud_rider", "magnetism", "night_vision", "explorer",
                "lucky", "prospector", "echo", "soulbound", "time_warp", "dragons_fury", "void_walker",
                "phoenix", "chronos", "titan", "overcharge", "gravity"), ids);
        // The looked-up values are thrown away, so this step fails only if the fixture's lookup
        // fails for some id.
        ids.forEach(HostFixture::enchantment);

        CreativeModeTab tab = EnchantmentsPlus.ENCHANTMENTS_PLUS_TAB.get();
        assertEquals("enchantmentsplus:enchantments_plus_tab", TAB.location().toString());
        assertEquals("Enchantments+", tab.getDisplayName().getString());
        // assertSame requires the very instance the registry holds, not just an equal tab.
        assertSame(tab, REGISTRIES.lookupOrThrow(Registries.CREATIVE_MODE_TAB).getOrThrow(TAB).value());
    }

    @Test
    void tabHoldsOneBookPerLevelOfEachEnchantment() {
        List<String> expected = new ArrayList<>();
        for (ModEnchantment enchantment : EnchantmentsPlus.getEnchantments()) {
            // The level count comes from the registered Enchantment, not from ModEnchantment, so
            // the expected list follows what the registry holds; it runs in construction order,
            // levels ascending within each id.
            for (int level = 1; level <= enchantment(enchantment.id().getPath()).value().getMaxLevel(); level++) {
                expected.add(enchantment.id() + " " + level);
            }
        }
        List<String> books = describe(ModLoader.buildCreativeTab(TAB, REGISTRIES));
        assertEquals(expected, books);
        // 113 is the sum of the 61 registered max levels.
        assertEquals(113, books.size());
        // Exactly five books means grass_toucher's max level is 5, one book per level.
        assertEquals(5, books.stream().filter(book -> book.startsWith("enchantmentsplus:grass_toucher ")).count());

        ResourceKey<CreativeModeTab> combat = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat"));
        // A vanilla tab key gets no books, so the mod fills only its own tab.
        assertTrue(ModLoader.buildCreativeTab(combat, REGISTRIES).isEmpty());
    }

    @Test
    void enchantmentMissingFromTheRegistryCostsOnlyItsOwnBooks() {
        // Same registry key as the real one, so lookupOrThrow on the new access finds this copy in
        // place of the full registry.
        Registry<Enchantment> withoutVenom = new Registry<>(Registries.ENCHANTMENT);
        // Every enchantment but venom is copied in its listed order.
        REGISTRIES.lookupOrThrow(Registries.ENCHANTMENT).listElements()
                .filter(holder -> !holder.key().location().getPath().equals("venom"))
                .forEach(holder -> withoutVenom.register(holder.key(), holder.value()));

        List<String> books = describe(ModLoader.buildCreativeTab(TAB, new RegistryAccess(List.of(withoutVenom))));
        // 113 - 110 = 3, so venom's three levels are the only books lost.
        assertEquals(110, books.size());
        assertTrue(books.stream().noneMatch(book -> book.startsWith("enchantmentsplus:venom ")));
        // Frostbite comes right after venom in the construction order, so its top book shows that
        // later enchantments still get theirs.
        assertTrue(books.contains("enchantmentsplus:frostbite 3"));
    }

    /**
     * Each stack must be an enchanted book; every enchantment on it becomes one string, so a book
     * holding two enchantments would add two entries.
     */
    private static List<String> describe(List<ItemStack> books) {
        List<String> described = new ArrayList<>();
        for (ItemStack book : books) {
            assertTrue(book.is(Items.ENCHANTED_BOOK));
            for (Holder<Enchantment> enchantment : book.getEnchantments().keySet()) {
                described.add(enchantment.getRegisteredName() + " " + book.getEnchantments().getLevel(enchantment));
            }
        }
        return described;
    }
}
