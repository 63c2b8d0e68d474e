// Stand-in for the host (Minecraft): the fluent vertex sink that renderers write into.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex: position transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** color, RGBA 0..255. */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** uv: texture coordinates. */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords: packed overlay. */
    VertexConsumer m_86008_(int overlay);

    /** uv2: packed light. */
    VertexConsumer m_85969_(int light);

    /** normal transformed by the normal matrix. */
    VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z);

    /** endVertex. */
    void m_5752_();
}
