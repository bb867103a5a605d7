// Stand-in for the game: an entity with health, 20 at most.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity extends Entity {

    private float health = 20.0F;

    protected LivingEntity(UUID uuid) {
        super(uuid);
    }

    /**
     * getHealth
     */
    public float m_21223_() {
        return health;
    }

    /**
     * getMaxHealth
     */
    public float m_21233_() {
        return 20.0F;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }
}
