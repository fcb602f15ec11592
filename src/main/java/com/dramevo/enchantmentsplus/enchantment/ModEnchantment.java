package com.dramevo.enchantmentsplus.enchantment;

import net.minecraft.resources.Identifier;

/**
 * Base interface for all EnchantmentsPlus enchantments.
 *
 * @see BaseEnchantment
 * @see com.dramevo.enchantmentsplus.EnchantmentsPlus
 */
public interface ModEnchantment {

    /**
     * Returns the unique identifier for this enchantment, in the format
     * <code>namespace:enchantment_name</code>.
     *
     * @return the enchantment's unique resource identifier
     */
    Identifier id();

    /**
     * Registration hook for this enchantment.
     *
     * <p>The default implementation does nothing.</p>
     */
    default void register() { /* no-op */ }

}
