/*
 * Lets players with the wind_bounce enchantment bounce instead of taking fall damage, either on
 * landing or when their own wind charge hits a block mid-fall. Both bounce handlers read and
 * increase the per-player count in BOUNCE_COUNT and stop at 2. The tick handler clears that count
 * when the player is on the ground, so the two kinds of bounce share one limit. Velocity and
 * counts change on both sides, while particles and sound come only from the server.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WindBounceEventHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "wind_bounce");
    /**
     * Vertical speed set by a landing bounce; the wind-charge bounce uses the stronger value
     * below.
     */
    private static final double SLIME_BOUNCE = 0.6;
    private static final double WIND_CHARGE_BOUNCE = 0.8;
    /**
     * An entry lives from a player's first bounce until a tick finds that player on the ground. A
     * missing entry counts as 0 bounces. The client's and the server's threads both use it.
     */
    private static final Map<UUID, Integer> BOUNCE_COUNT = new ConcurrentHashMap<>();

    public WindBounceEventHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() { return ID; }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        // Falls of 2 blocks or less keep vanilla handling and do not use up a bounce.
        if (event.getDistance() <= 2.0) return;

        UUID uuid = player.getUUID();
        int bounces = BOUNCE_COUNT.getOrDefault(uuid, 0);

        // With 0 or 1 stored bounces the fall is absorbed. A third fall, when 2 are stored, takes
        // normal damage until the entry is cleared.
        if (hasWindBounce(player) && bounces < 2) {
            event.setDistance(0);
            // Zeroing both the distance and the multiplier leaves no fall damage.
            event.setDamageMultiplier(0);

            Vec3 velocity = player.getDeltaMovement();
            // Horizontal motion is kept, so the bounce does not stop the player's travel.
            player.setDeltaMovement(velocity.x, SLIME_BOUNCE, velocity.z);

            BOUNCE_COUNT.put(uuid, bounces + 1);

            if (player.level() instanceof ServerLevel serverLevel) {
                spawnWindParticles(serverLevel, player.position());
                // A null player sends the sound to every nearby listener, the bouncer included.
                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WIND_CHARGE_BURST, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onWindChargeImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof WindCharge windCharge)) return;
        if (!(windCharge.getOwner() instanceof Player player)) return;
        if (!(event.getRayTraceResult() instanceof BlockHitResult)) return;

        UUID uuid = player.getUUID();
        int bounces = BOUNCE_COUNT.getOrDefault(uuid, 0);

        // A fallDistance above 3 requires the player to be mid-fall. Zeroing it below keeps the
        // drop so far from counting toward landing damage.
        if (hasWindBounce(player) && player.fallDistance > 3.0 && bounces < 2) {
            Vec3 pos = windCharge.position();
            player.fallDistance = 0;

            Vec3 velocity = player.getDeltaMovement();
            player.setDeltaMovement(velocity.x, WIND_CHARGE_BOUNCE, velocity.z);

            BOUNCE_COUNT.put(uuid, bounces + 1);

            if (player.level() instanceof ServerLevel serverLevel) {
                spawnWindParticles(serverLevel, pos);
                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WIND_CHARGE_THROW, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // The impact stops at the charge's current position with no damage, and discard then
            // removes the charge.
            event.setImpactResult(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE);
            windCharge.discard();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // Any tick on the ground ends the bounce chain and restores two bounces.
        if (event.getEntity() instanceof Player player && player.onGround()) {
            BOUNCE_COUNT.remove(player.getUUID());
        }
    }

    private static boolean hasWindBounce(LivingEntity entity) {
        if (entity instanceof Player player) {
            Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
            return EnchantmentHelper.getEnchantmentLevel(holder, player) > 0;
        }
        return false;
    }

    private static void spawnWindParticles(ServerLevel level, Vec3 pos) {
        RandomSource random = level.getRandom();
        for (int i = 0; i < 20; i++) {
            // Each of the 20 clouds lands within ±0.75 blocks in X and Z and up to 1 block above
            // pos. A random 0.9 gives an X offset of (0.9 - 0.5) × 1.5 = 0.6.
            double offsetX = (random.nextDouble() - 0.5) * 1.5;
            double offsetY = random.nextDouble() * 1.0;
            double offsetZ = (random.nextDouble() - 0.5) * 1.5;
            // A count of 1 with zero spread and speed keeps each particle at its chosen point.
            level.sendParticles(ParticleTypes.CLOUD, pos.x + offsetX, pos.y + offsetY, pos.z + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
