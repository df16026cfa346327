package net.minecraft.world.level.portal;

import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.border.WorldBorder;

/** Stand-in for Minecraft's PortalForcer. The game's own search for a portal is not rebuilt: it finds nothing. */
public class PortalForcer {
    private final ServerLevel f_77648_;

    public PortalForcer(ServerLevel level) { this.f_77648_ = level; }

    public Optional<BlockUtil.FoundRectangle> m_192985_(BlockPos pos, boolean isNether, WorldBorder border) { return Optional.empty(); }
}
