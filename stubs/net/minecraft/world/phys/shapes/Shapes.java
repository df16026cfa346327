package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft's Shapes. */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);

    public static VoxelShape m_83040_() { return EMPTY; }
}
