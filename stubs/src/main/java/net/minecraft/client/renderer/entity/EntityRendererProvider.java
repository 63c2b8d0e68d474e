// Stand-in for the host (Minecraft): makes an entity renderer from the render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher dispatcher;

        public Context(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return dispatcher;
        }

        public EntityModelSet getModelSet() {
            return dispatcher.getModelSet();
        }

        /**
         * Unlike the host's Context, which is given its model set and other render services
         * directly, this stub reaches the model set through the dispatcher.
         */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return dispatcher.getModelSet().m_171103_(location);
        }
    }
}
