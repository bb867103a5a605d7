// Stand-in for the game: anything in the world, known by its UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Entity {

    private final UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * getUUID
     */
    public UUID m_20148_() {
        return uuid;
    }
}
