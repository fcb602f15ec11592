// Stand-in for Minecraft 1.21 (stubs/, not the game's code): how the server takes a player's digging.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final Player player;

    public ServerPlayerGameMode(Player player) {
        this.player = player;
    }

    /** The player starts to hit a block: posts LeftClickBlock. The dig speed is asked after it. */
    public void startDestroyBlock(BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos));
    }

    /** The player breaks a block: posts BreakEvent, then destroys it, with drops if the tool harvests it. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, player));
        return player.level().destroyBlock(pos, player.hasCorrectToolForDrops(state), player);
    }
}
