// Stand-in for the game: what a death or hurt came from.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /**
     * getEntity: who caused it, or null
     */
    public Entity m_7639_() {
        return entity;
    }
}
