// Stand-in for Mojang's pose stack: a stack of transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose))); } // pushPose
    public void m_85849_() { stack.pop(); } // popPose
    public void m_252781_(Quaternionf q) { stack.peek().pose.rotate(q); } // mulPose
    public Pose m_85850_() { return stack.peek(); } // last

    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() { return pose; } // pose
    }
}
