package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Entity. */
public class Entity {
    private final Level level;
    public boolean passenger, vehicle, canChangeDimensions = true;
    /** Set when a nether portal handles this entity standing in it. */
    public BlockPos portalEntrancePos;

    public Entity(Level level) { this.level = level; }
    public boolean m_20159_() { return passenger; }
    public boolean m_20160_() { return vehicle; }
    public boolean m_6072_() { return canChangeDimensions; }
    public Level m_9236_() { return level; }
}
