// Stand-in for the host (Minecraft): an attribute's base value and modifiers on one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Computes an attribute's value from its base and modifiers on every call; unlike Minecraft, this
 * stub caches nothing and does not clamp the result to the attribute's range.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onChange;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onChange) {
        this.attribute = attribute;
        this.onChange = onChange;
        this.baseValue = attribute.getDefaultValue();
    }

    public AttributeInstance(Attribute attribute) {
        this(attribute, a -> { });
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        // Listeners fire even when the value is unchanged; Minecraft only marks the instance
        // changed on a new value.
        baseValue = value;
        onChange.accept(this);
    }

    // addPermanentModifier; a second modifier with the same id is refused
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier);
        }
        modifiers.put(modifier.getId(), modifier);
        onChange.accept(this);
    }

    // removeModifier(id)
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            onChange.accept(this);
        }
    }

    public AttributeModifier getModifier(UUID id) {
        return modifiers.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers.values());
    }

    // getValue: additions, then MULTIPLY_BASE on that sum, then each MULTIPLY_TOTAL
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) {
                base += m.getAmount();
            }
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += base * m.getAmount();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1.0 + m.getAmount();
            }
        }
        return value;
    }
}
