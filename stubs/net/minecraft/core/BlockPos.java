package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: an immutable block position. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos m_121945_(Direction d) { return new BlockPos(m_123341_() + d.dx, m_123342_() + d.dy, m_123343_() + d.dz); }
    public BlockPos m_7949_() { return this; }
    public long m_121878_() { return ((long) m_123341_() & 0x3FFFFFF) << 38 | ((long) m_123343_() & 0x3FFFFFF) << 12 | (m_123342_() & 0xFFF); }
    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }
    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }
    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }
    public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
}
