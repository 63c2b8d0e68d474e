// Stand-in for the host (Minecraft): layer definitions by location, baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> suppliers = new HashMap<>();
    private final Map<ModelLayerLocation, LayerDefinition> definitions = new HashMap<>();

    /**
     * Vanilla bakes from every layer definition loaded on resource reload and has no register;
     * here only the two player layers exist until more are added.
     */
    public EntityModelSet() {
        register(ModelLayers.PLAYER, () -> LayerDefinition.m_171565_(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        register(ModelLayers.PLAYER_SLIM, () -> LayerDefinition.m_171565_(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
    }

    /** Keeps (or replaces) the definition supplier of a layer. */
    public void register(ModelLayerLocation location, Supplier<LayerDefinition> supplier) {
        suppliers.put(location, supplier);
        definitions.remove(location);
    }

    /** bakeLayer: a fresh ModelPart tree from the layer's definition. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition def = definitions.get(location);
        if (def == null) {
            Supplier<LayerDefinition> supplier = suppliers.get(location);
            if (supplier == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            def = supplier.get();
            definitions.put(location, def);
        }
        return def.bakeRoot();
    }
}
