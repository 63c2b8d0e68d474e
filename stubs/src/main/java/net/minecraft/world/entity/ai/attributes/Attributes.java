// Stand-in for the host (Minecraft): the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    // max health
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0);
    // attack damage
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1.0);
    // attack speed
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0);
    // armor
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0);
    // armor toughness
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.1);

    private Attributes() {
    }
}
