package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvents: a sound is its name. */
public final class SoundEvents {
    public static final String f_11942_ = "item.flintandsteel.use";
    public static final String f_12286_ = "block.portal.ambient";
}
