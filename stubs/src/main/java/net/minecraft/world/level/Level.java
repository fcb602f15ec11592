// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a world of blocks and entities. There are no
// physics and no rendering; sounds are only kept in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final RegistryAccess registryAccess;
    private final RandomSource random;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(RegistryAccess registryAccess, RandomSource random) {
        this.registryAccess = registryAccess;
        this.random = random;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The server's level; ClientLevel is the client's. */
    public boolean isClientSide() {
        return false;
    }

    /** Air wherever no block was set. */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).is(Blocks.AIR);
    }

    /** Sets air; with drop on, pops the block's own item unless it has none. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        Block block = getBlockState(pos).getBlock();
        if (block == Blocks.AIR) {
            return false;
        }
        setBlock(pos, Blocks.AIR.defaultBlockState());
        if (drop && block.asItem() != Items.AIR) {
            Block.popResource(this, pos, new ItemStack(block.asItem()));
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** The entities of that class, still in the level, whose position lies in the box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream()
                .filter(entity -> !entity.isRemoved() && type.isInstance(entity) && box.contains(entity.position()))
                .map(type::cast)
                .filter(filter)
                .toList();
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
