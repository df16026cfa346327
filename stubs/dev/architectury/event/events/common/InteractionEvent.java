package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Architectury's InteractionEvent. */
public interface InteractionEvent {
    /**
     * Architectury has more events here, such as LEFT_CLICK_BLOCK; this stub has only this one.
     */
    Event<RightClickBlock> RIGHT_CLICK_BLOCK = new Event<>(RightClickBlock.class);

    interface RightClickBlock {
        EventResult click(Player player, InteractionHand hand, BlockPos pos, Direction face);
    }
}
