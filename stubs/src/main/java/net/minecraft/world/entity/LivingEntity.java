// Stand-in for Minecraft 1.21 (stubs/, not the game's code): health, effects, attributes and equipment;
// hurt, tick and causeFallDamage post Forge's events as the game does.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20.0f;

    private float health = MAX_HEALTH;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public int tickCount;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    /**
     * A fixed 20 here; the game reads the entity's max health attribute instead.
     */
    public float getMaxHealth() {
        return MAX_HEALTH;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(health, MAX_HEALTH));
    }

    public void heal(float amount) {
        setHealth(health + amount);
    }

    /**
     * Posts LivingHurtEvent, then takes the event's amount off health. As in the game, a living
     * attacker is remembered after that, until 100 ticks pass without another hit.
     */
    public boolean hurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        // The event's amount goes straight off health here, with none of the armor, absorption or
        // invulnerability ticks that the game applies first.
        setHealth(health - event.getAmount());
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        return event.getAmount() > 0;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /** Posts LivingTickEvent, then counts active effects down one tick and forgets an old attacker. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        effects.values().removeIf(effect -> !effect.tick());
        if (++tickCount - lastHurtByMobTimestamp > 100) {
            lastHurtByMob = null;
        }
    }

    /** Posts LivingFallEvent, then hurts for what is left of the fall past 3 blocks. */
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        MinecraftForge.EVENT_BUS.post(event);
        int damage = (int) Math.ceil((event.getDistance() - 3.0) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    /** Keeps the stronger effect or, at equal amplifier, the longer one. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.getEffect());
        if (current == null || effect.getAmplifier() > current.getAmplifier()
                || (effect.getAmplifier() == current.getAmplifier() && effect.getDuration() > current.getDuration())) {
            effects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    /**
     * An attribute the entity lacks is made on demand here, at its default value, where the game
     * gives null for it.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public ItemStack getUseItem() {
        return isUsingItem() ? getItemInHand(usedHand) : ItemStack.EMPTY;
    }

    /** The block under the entity's feet. */
    public BlockState getBlockStateOn() {
        return level().getBlockState(blockPosition().below());
    }

    /**
     * randomly and includeThrower are ignored here, and the item appears at the entity's position
     * with no motion; the game uses both to shape the throw.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly, boolean includeThrower) {
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
}
