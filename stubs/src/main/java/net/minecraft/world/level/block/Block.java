// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a block with its tags and its own item.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Holder.Reference<Block> holder;
    private final Item item;
    private final BlockState defaultState = new BlockState(this);

    /** A block without an item, as air and bedrock, drops nothing when destroyed. */
    public Block(String name, boolean hasItem, Set<TagKey<Block>> tags) {
        this.holder = new Holder.Reference<>(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), this, tags);
        this.item = hasItem ? new Item(name, 0, Set.of()) : Items.AIR;
    }

    public Holder.Reference<Block> builtInRegistryHolder() {
        return holder;
    }

    public Item asItem() {
        return item;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** Adds the stack as an item entity at the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
