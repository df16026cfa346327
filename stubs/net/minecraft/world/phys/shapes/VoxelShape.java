package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft's VoxelShape: one box, in blocks. */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean m_83281_() { return minX >= maxX || minY >= maxY || minZ >= maxZ; }
}
