package net.minecraft.world.entity.ai.village.poi;

/** Stand-in for Minecraft's PoiType: known only by its key. */
public final class PoiType {}
