// Stand-in for the host (Minecraft): a baked model part, boxes plus child parts, drawn as quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.f_104203_ = xRot;
        this.f_104204_ = yRot;
        this.f_104205_ = zRot;
    }

    public void loadPose(PartPose pose) {
        setPos(pose.x, pose.y, pose.z);
        setRotation(pose.xRot, pose.yRot, pose.zRot);
    }

    /** Copies offset and rotation from another part. */
    public void copyFrom(ModelPart other) {
        setPos(other.x, other.y, other.z);
        setRotation(other.f_104203_, other.f_104204_, other.f_104205_);
    }

    /** Moves to the pivot (pixels to blocks) and turns Z, then Y, then X. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        m_104306_(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
            float r, float g, float b, float a) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) {
            cube.compile(poseStack.m_85850_(), consumer, light, overlay, r, g, b, a);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        }
        poseStack.m_85849_();
    }

    /** An axis-aligned box in pixels with the usual box texture unwrap: six quads. */
    public static final class Cube {
        private final Quad[] quads;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                float growX, float growY, float growZ, boolean mirror, float texW, float texH) {
            float x0 = x - growX, y0 = y - growY, z0 = z - growZ;
            float x1 = x + w + growX, y1 = y + h + growY, z1 = z + d + growZ;
            if (mirror) {
                float t = x0;
                x0 = x1;
                x1 = t;
            }
            // corners: a..d on the low-z side, e..h on the high-z side
            float[] a = {x0, y0, z0}, b = {x1, y0, z0}, c = {x1, y1, z0}, dd = {x0, y1, z0};
            float[] e = {x0, y0, z1}, f = {x1, y0, z1}, g = {x1, y1, z1}, hh = {x0, y1, z1};
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d,
                    u5 = texU + d + w + d + w;
            float v0 = texV, v1 = texV + d, v2 = texV + d + h;
            float nx = mirror ? -1.0F : 1.0F;
            // When mirror is set, this stub only swaps the x bounds and flips the west and east
            // normals. Minecraft's part also reverses the vertex order of each face, so mirrored
            // faces here wind the other way.
            quads = new Quad[] {
                new Quad(new float[][] {f, e, a, b}, u2, v0, u3, v1, texW, texH, 0, -1, 0),   // down (y-)
                new Quad(new float[][] {c, dd, hh, g}, u1, v1, u2, v0, texW, texH, 0, 1, 0),  // up
                new Quad(new float[][] {a, e, hh, dd}, u0, v1, u1, v2, texW, texH, -nx, 0, 0), // west
                new Quad(new float[][] {b, a, dd, c}, u1, v1, u2, v2, texW, texH, 0, 0, -1),  // north
                new Quad(new float[][] {f, b, c, g}, u2, v1, u4, v2, texW, texH, nx, 0, 0),   // east
                new Quad(new float[][] {e, f, g, hh}, u4, v1, u5, v2, texW, texH, 0, 0, 1),   // south
            };
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                float r, float g, float b, float a) {
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();
            int ri = (int) (r * 255.0F), gi = (int) (g * 255.0F), bi = (int) (b * 255.0F), ai = (int) (a * 255.0F);
            for (Quad q : quads) {
                for (int i = 0; i < 4; i++) {
                    float[] p = q.pos[i];
                    consumer.m_252986_(m, p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F).m_6122_(ri, gi, bi, ai)
                            .m_7421_(q.u[i], q.v[i]).m_86008_(overlay).m_85969_(light)
                            .m_252939_(n, q.normal[0], q.normal[1], q.normal[2]).m_5752_();
                }
            }
        }
    }

    private static final class Quad {
        final float[][] pos;
        final float[] u = new float[4];
        final float[] v = new float[4];
        final float[] normal;

        Quad(float[][] pos, float uMin, float vMin, float uMax, float vMax, float texW, float texH,
                float nx, float ny, float nz) {
            this.pos = pos;
            float[] us = {uMax, uMin, uMin, uMax};
            float[] vs = {vMin, vMin, vMax, vMax};
            for (int i = 0; i < 4; i++) {
                u[i] = us[i] / texW;
                v[i] = vs[i] / texH;
            }
            this.normal = new float[] {nx, ny, nz};
        }
    }
}
