// Stand-in for Minecraft's player model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public record PlayerModel<T>(ModelPart root, boolean slim) {}
