package com.dramevo.enchantmentsplus.enchantment;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;

import net.minecraft.resources.Identifier;

/**
 * Abstract base class for custom EnchantmentsPlus enchantments.
 *
 * <p>It provides a namespaced identifier and registers the enchantment with the
 * central {@link EnchantmentsPlus} list on construction.</p>
 *
 * @see com.dramevo.enchantmentsplus.EnchantmentsPlus
 * @see com.dramevo.enchantmentsplus.enchantment.ModEnchantment
 */
public abstract class BaseEnchantment implements ModEnchantment {

    private final Identifier id;

    /**
     * Constructs a base enchantment and registers it with the mod.
     *
     * <p>The enchantment's unique identifier is derived from the provided {@code path}
     * and is namespaced under {@link EnchantmentsPlus#MOD_ID}.</p>
     *
     * <p><strong>Example:</strong></p>
     * <pre>{@code
     *   super("stunning");
     *   // Creates identifier: enchantmentsplus:stunning
     * }</pre>
     *
     * @param path the unique path/name for this enchantment (e.g., "stunning", "critical_strike")
     */
    protected BaseEnchantment(String path) {
        // Throws if path holds characters not allowed in a resource path, such as uppercase
        // letters or spaces. For example, "stunning" becomes enchantmentsplus:stunning.
        this.id = Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, path);
        // The id is assigned before registering, so id() already works for anything reading the
        // list. Subclass fields are not yet initialised at this point.
        EnchantmentsPlus.registerEnchantment(this);
    }

    /**
     * Returns the unique identifier for this enchantment.
     *
     * <p>The identifier is immutable and is set during construction.</p>
     *
     * @return the unique enchantment identifier (e.g., "enchantmentsplus:stunning")
     */
    @Override
    public Identifier id() {
        return id;
    }

}
