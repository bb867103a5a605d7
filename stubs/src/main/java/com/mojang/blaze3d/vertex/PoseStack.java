// Stand-in for the game: a stack of transforms that GuiGraphics draws through.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {

    private final Deque<AffineTransform> stack = new ArrayDeque<>(List.of(new AffineTransform()));

    /**
     * pushPose
     */
    public void m_85836_() {
        stack.push(new AffineTransform(stack.peek()));
    }

    /**
     * scale
     */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    /**
     * popPose
     */
    public void m_85849_() {
        stack.pop();
    }

    public AffineTransform last() {
        return stack.peek();
    }
}
