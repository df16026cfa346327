package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: a particle type is its name. */
public final class ParticleTypes {
    public static final String f_123760_ = "portal";
}
