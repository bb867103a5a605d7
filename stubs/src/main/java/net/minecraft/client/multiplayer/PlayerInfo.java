// Stand-in for the game: a tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile profile) {

    /**
     * getSkinLocation: every player here wears the default skin.
     */
    public ResourceLocation m_105337_() {
        return new ResourceLocation("textures/entity/player/wide/steve.png");
    }
}
