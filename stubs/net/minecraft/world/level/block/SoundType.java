package net.minecraft.world.level.block;

/** Stand-in for Minecraft's SoundType. */
public final class SoundType {
    public static final SoundType f_56744_ = new SoundType();
}
