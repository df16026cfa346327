package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** Stand-in for Minecraft's PoiRecord. */
public record PoiRecord(BlockPos pos, Holder<PoiType> type) {
    public BlockPos m_27257_() { return pos; }
}
