package net.minecraft.world.item;

/** Stand-in for Minecraft's Item: a name and the damage it takes before it breaks (0: none). */
public final class Item {
    private final String name;
    final int maxDamage;

    public Item(String name, int maxDamage) { this.name = name; this.maxDamage = maxDamage; }

    @Override public String toString() { return name; }
}
