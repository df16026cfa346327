package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/** Stand-in for Minecraft's BlockStateProperties. */
public final class BlockStateProperties {
    /**
     * A plain Property here, where Minecraft's is an EnumProperty over the same axes.
     */
    public static final Property<Direction.Axis> f_61364_ = new Property<>("axis", List.of(Direction.Axis.X, Direction.Axis.Z));
}
