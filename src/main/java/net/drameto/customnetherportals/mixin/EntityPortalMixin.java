/*
 * Declares an empty mixin on Entity, adding no fields, methods or injections.
 */
package net.drameto.customnetherportals.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Entity.class)
public abstract class EntityPortalMixin {
}
