// Stand-in for the host (Minecraft): an entity type (factory, category, size, id).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

/**
 * Holds an entity type's factory, spawn category, size and id, and makes entities through the
 * factory; in this stub tags sit in a local set filled by addTag, while in Minecraft they come
 * from the type's registry tag bindings.
 */
public class EntityType<T extends Entity> {
    // players are not made by their type (they need a UUID and a name)
    public static final EntityType<Player> PLAYER =
            new EntityType<>((type, level) -> null, MobCategory.MISC, 0.6F, 1.8F, "player");
    public static final EntityType<Mob> ZOMBIE =
            new EntityType<>(Mob::new, MobCategory.MONSTER, 0.6F, 1.95F, "zombie");
    public static final EntityType<SmallFireball> SMALL_FIREBALL =
            new EntityType<>(SmallFireball::new, MobCategory.MISC, 0.3125F, 0.3125F, "small_fireball");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final String id;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public MobCategory category() {
        return category;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public String id() {
        return id;
    }

    public void addTag(TagKey<EntityType<?>> tag) {
        tags.add(tag);
    }

    // is(tag)
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        // Only tags added through addTag count here; Minecraft has no addTag and asks the registry
        // holder instead.
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "EntityType[" + id + "]";
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        // of
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        // sized
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // clientTrackingRange (no network tracking in the stand-in)
        public Builder<T> m_20702_(int range) {
            return this;
        }

        // updateInterval (no network tracking in the stand-in)
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        // build
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, id);
        }
    }
}
