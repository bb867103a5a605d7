// Stand-in for the game: the client, with its player, open screen, window and font.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static Minecraft instance;

    /**
     * player
     */
    public LocalPlayer f_91074_;
    /**
     * screen
     */
    public Screen f_91080_;
    /**
     * font
     */
    public final Font f_91062_ = new Font();
    /**
     * level
     */
    public final ClientLevel f_91073_;

    private final Window window = new Window(854, 480);
    private final ClientPacketListener connection;

    public Minecraft(ClientPacketListener connection, ClientLevel level) {
        this.connection = connection;
        this.f_91073_ = level;
        instance = this;
    }

    /**
     * getInstance
     */
    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * setScreen: null closes the open screen.
     */
    public void m_91152_(Screen screen) {
        // The game calls removed() on the screen being replaced before swapping it; this stub only
        // swaps the field and inits the new screen.
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    /**
     * getWindow
     */
    public Window m_91268_() {
        return window;
    }

    /**
     * getConnection
     */
    public ClientPacketListener m_91403_() {
        return connection;
    }
}
