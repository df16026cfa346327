package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ItemStack: count and damage. */
public final class ItemStack {
    private final Item item;
    private int count, damage;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean m_150930_(Item other) { return item == other; }
    public int m_41613_() { return count; }
    public int m_41773_() { return damage; }
    public void m_41774_(int amount) { count -= amount; }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // There is no Unbreaking chance and no client-side check, so each call adds the whole
        // amount, unlike the game.
        if (item.maxDamage == 0 || entity instanceof Player player && player.m_7500_()) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    @Override public String toString() { return count + " " + item + ", damage " + damage; }
}
