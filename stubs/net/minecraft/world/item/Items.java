package net.minecraft.world.item;

/** Stand-in for Minecraft's Items. */
public final class Items {
    public static final Item f_42409_ = new Item("flint_and_steel", 64);
    public static final Item f_42613_ = new Item("fire_charge", 0);
}
