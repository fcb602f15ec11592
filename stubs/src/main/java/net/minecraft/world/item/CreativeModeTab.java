// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a creative tab's title and icon; its
// contents come from Forge's BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;

    private CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /** What a tab build is handed: the world's registries. */
    public record ItemDisplayParameters(HolderLookup.Provider holders) {
    }

    public static class Builder {
        private Component displayName;
        private Supplier<ItemStack> iconGenerator;

        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder icon(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(displayName, iconGenerator);
        }
    }
}
