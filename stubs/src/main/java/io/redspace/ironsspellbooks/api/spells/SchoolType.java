// Stand-in for the host (Iron's Spells): a school of magic with its cast sound and targeting colour.
package io.redspace.ironsspellbooks.api.spells;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import org.joml.Vector3f;

public class SchoolType {
    private final ResourceLocation id;
    private final Vector3f targetingColor;
    private final Supplier<SoundEvent> castSound;

    public SchoolType(ResourceLocation id, Vector3f targetingColor, Supplier<SoundEvent> castSound) {
        this.id = id;
        this.targetingColor = targetingColor;
        this.castSound = castSound;
    }

    public ResourceLocation getId() {
        return id;
    }

    public SoundEvent getCastSound() {
        return castSound.get();
    }

    public Vector3f getTargetingColor() {
        // A copy, so callers cannot change the school's colour.
        return new Vector3f(targetingColor);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
