package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerPlayer. */
public class ServerPlayer extends Player {
    /**
     * Unlike Minecraft, needs no server.
     */
    public ServerPlayer(Level level, boolean creative, ItemStack mainHand) { super(level, creative, mainHand); }
}
