package net.minecraft.world.level.block;

/** Stand-in for Minecraft's RenderShape. */
public enum RenderShape { MODEL }
