// Stand-in for the host (Minecraft): buffers per render type; BufferSource counts the vertices drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface MultiBufferSource {
    /** getBuffer. */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Counter> pending = new LinkedHashMap<>();
        private final Map<String, Integer> drawn = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type, t -> new Counter());
        }

        /** endBatch(type): the pending vertices of one type are drawn. */
        public void m_109912_(RenderType type) {
            Counter c = pending.remove(type);
            if (c != null && c.count > 0) {
                drawn.merge(type.name(), c.count, Integer::sum);
            }
        }

        /** Ends the batch of every type. */
        public void endBatch() {
            for (RenderType type : pending.keySet().toArray(new RenderType[0])) {
                m_109912_(type);
            }
        }

        /** Vertices drawn per render type name since the last clear. */
        public Map<String, Integer> drawn() {
            return new TreeMap<>(drawn);
        }

        /** Drops pending and drawn counts (start of a frame). */
        public void clear() {
            pending.clear();
            drawn.clear();
        }
    }

    /** A vertex sink that builds each vertex and counts the finished ones. */
    final class Counter implements VertexConsumer {
        private final Vector4f position = new Vector4f();
        private final Vector3f normal = new Vector3f();
        private int color;
        private float u;
        private float v;
        private int overlay;
        private int light;
        int count;

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            matrix.transform(position.set(x, y, z, 1.0F));
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int light) {
            this.light = light;
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
            matrix.transform(normal.set(x, y, z));
            if (normal.lengthSquared() > 0.0F) {
                normal.normalize();
            }
            return this;
        }

        @Override
        public void m_5752_() {
            count++;
        }
    }
}
