// Stand-in for Mojang's rotation axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252529_ = deg -> new Quaternionf().rotationX((float) Math.toRadians(deg)); // XP
    Axis f_252436_ = deg -> new Quaternionf().rotationY((float) Math.toRadians(deg)); // YP

    Quaternionf m_252977_(float degrees); // rotationDegrees
}
