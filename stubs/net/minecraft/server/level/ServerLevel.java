package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;

/** Stand-in for Minecraft's ServerLevel: a level with points of interest, a portal forcer and a world border. */
public class ServerLevel extends Level {
    private final PoiManager poiManager = new PoiManager();
    public final PortalForcer portalForcer = new PortalForcer(this);
    public final WorldBorder worldBorder = new WorldBorder();

    public ServerLevel(String dimension) { super(new ResourceKey<>(dimension), false); }

    public PoiManager m_8904_() { return poiManager; }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Runs even when nothing changes, whereas the game updates points of interest only on a
        // real change.
        poiManager.update(pos, state);
        return super.m_7731_(pos, state, flags);
    }
}
