// Stand-in for Minecraft's EntityType: a factory with size; living types need registered attributes.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * A size and a factory, built by Builder; the tracking range, the update interval and the id given
 * to build are ignored, though vanilla keeps them.
 */
public class EntityType<T extends Entity> {
    public final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width, height;
    public final boolean fireImmune;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    public T m_20615_(Level level) { return factory.create(this, level); } // create

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; } // sized
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public Builder<T> m_20719_() { fireImmune = true; return this; } // fireImmune
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, fireImmune); } // build
    }
}
