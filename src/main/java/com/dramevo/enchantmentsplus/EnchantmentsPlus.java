/*
 * Acts as the Forge mod entry point: its constructor creates one instance of each enchantment
 * handler, and handler constructors such as the Aerodynamics one call registerEnchantment to add
 * themselves to a shared static list that getEnchantments hands back. It also declares a deferred
 * creative-tab register whose single tab is built by its supplier, not when the field is set. The
 * constructor attaches that register to the mod bus as its last step. The list is filled only
 * while the constructor runs, so its contents follow the handlers created there and their order.
 */
package com.dramevo.enchantmentsplus;

import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * EnchantmentsPlus is a Forge mod that adds Enchantments+ to the game.
 *
 * <p>This class is the mod entry point. It instantiates every enchantment handler class so that
 * each handler registers itself via {@link #registerEnchantment(ModEnchantment)}, and it
 * registers the mod's creative tab.</p>
 */
@Mod(EnchantmentsPlus.MOD_ID)
public class EnchantmentsPlus {

    /**
     * Namespace for every identifier the mod builds, such as enchantmentsplus:aerodynamics;
     * handlers look their enchantment up by that identifier with getOrThrow, so the value must
     * match the namespace of the registered enchantment data or those lookups throw.
     */
    public static final String MOD_ID = "enchantmentsplus";

    // Tracks all registered enchantments
    private static final List<ModEnchantment> ENCHANTMENTS = new ArrayList<>();

    // Creative tab registry - holds our custom creative tab instance
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    // Define our custom creative tab; the tab is built by the supplier during registration
    public static final RegistryObject<CreativeModeTab> ENCHANTMENTS_PLUS_TAB =
            CREATIVE_TABS.register("enchantments_plus_tab", () ->
                    CreativeModeTab.builder()
                            .title(net.minecraft.network.chat.Component.literal("Enchantments+"))
                            .icon(() -> new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.ENCHANTED_BOOK))
                            .build()
            );

    /**
     * Each new expression below is kept only for its constructor's side effect; the handlers'
     * event methods are static and bound through their EventBusSubscriber annotation, not through
     * these instances.
     */
    public EnchantmentsPlus(FMLJavaModLoadingContext context) {

        // The instance is dropped at once and stays reachable only through the list its
        // constructor added it to.
        new com.dramevo.enchantmentsplus.event.WindBounceEventHandler();

        // The order of these constructions is the order of entries later returned by
        // getEnchantments.
        new com.dramevo.enchantmentsplus.event.ChargeEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.GrassToucherEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.LifeStealEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ZephyrEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.UnbreakableEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.ExecutionEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.BerserkerEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.DisarmingEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ComboEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.VenomEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.FrostbiteEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ReaperEnchantmentHandler();

        // Block-breaking handlers follow; several of them react to the same BreakSpeed,
        // HarvestCheck and tick events, each filtering by its own enchantment level.
        new com.dramevo.enchantmentsplus.event.VeinMinerEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.TimberEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ExcavatorEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.PrecisionEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.RecyclerEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.TreasureHunterEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.LumberjackEnchantmentHandler();
        // Auto Smelt raises the break speed of listed ores, denies their normal harvest and puts
        // the matching ingot in the inventory once the position turns to air; its pending
        // positions live in a static map shared by all players.
        new com.dramevo.enchantmentsplus.event.AutoSmeltEnchantmentHandler();
        // Bedrock Miner breaks bedrock on hit, allows its harvest and drops a bedrock item once
        // the position is empty; it acts on bedrock only, so its HarvestCheck override never meets
        // the ores that Auto Smelt denies.
        new com.dramevo.enchantmentsplus.event.BedrockMinerEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.HomingEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.BurstEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ExplosiveEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ShockwaveEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.RicochetEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.SniperEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.PiercingPlusEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.DeepSeaEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.HarpoonEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.LuckyCatchEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.SwiftReelEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.OceansGiftEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.BulwarkEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.DeflectEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.FortressEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ShockGuardEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.GuardianSpiritEnchantmentHandler();

        // Aerodynamics takes its movement-speed modifier off on every tick and adds 0.1 per level
        // back only while the wearer glides with an Elytra, so level 2 gives +0.2.
        new com.dramevo.enchantmentsplus.event.AerodynamicsEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.GliderEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.TailwindEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.DriftEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.LiftEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.JetstreamEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.CloudRiderEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.MagnetismEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.NightVisionEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ExplorerEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.LuckyEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.ProspectorEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.EchoEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.SoulboundEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.TimeWarpEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.DragonsFuryEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.VoidWalkerEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.PhoenixEnchantmentHandler();

        new com.dramevo.enchantmentsplus.event.ChronosEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.TitanEnchantmentHandler();
        new com.dramevo.enchantmentsplus.event.OverchargeEnchantmentHandler();

        // All handlers are in the list before the tab register below is attached.
        new com.dramevo.enchantmentsplus.event.GravityEnchantmentHandler();

        // Register the creative tab with the mod event bus
        CREATIVE_TABS.register(context.getModBusGroup());
    }

    /**
     * Tracks each enchantment class as it gets registered.
     *
     * <p>This method is called by the enchantment handlers and by
     * {@link com.dramevo.enchantmentsplus.enchantment.BaseEnchantment}
     * during construction to build an internal list of all installed enchantments.</p>
     *
     * @param enchantment the concrete enchantment instance being registered
     */
    public static void registerEnchantment(ModEnchantment enchantment) {
        // No duplicate check: a handler constructed twice, or one calling registerEnchantment as
        // well as a BaseEnchantment constructor, appears twice.
        ENCHANTMENTS.add(enchantment);
    }

    /**
     * Returns the list of all enchantments that have been registered so far.
     *
     * @return a list containing every registered enchantment instance
     */
    public static List<ModEnchantment> getEnchantments() {
        // Returns the backing list itself rather than a copy, so registrations made afterwards
        // show up in a reference taken earlier.
        return ENCHANTMENTS;
    }

}
