// Stand-in for Minecraft 1.21 (stubs/, not the game's code): how the server takes a player's digging.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final Player player;

    public ServerPlayerGameMode(Player player) {
        this.player = player;
    }

    /** The player starts to hit a block: posts LeftClickBlock. The dig speed is asked after it. */
    public void startDestroyBlock(BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos));
    }
}
