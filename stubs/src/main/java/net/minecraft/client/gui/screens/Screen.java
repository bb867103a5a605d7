// Stand-in for the game: a screen over the world, with no widgets of its own.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;
    /**
     * minecraft
     */
    protected Minecraft f_96541_;
    /**
     * width
     */
    public int f_96543_;
    /**
     * height
     */
    public int f_96544_;
    /**
     * font
     */
    protected Font f_96547_;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Gives the screen the game, its font and size, then calls init.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /**
     * init
     */
    protected void m_7856_() {
    }

    /**
     * tick
     */
    public void m_86600_() {
    }

    /**
     * render
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * renderBackground: darkens the world behind the screen.
     */
    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /**
     * mouseClicked
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /**
     * shouldCloseOnEsc
     */
    public boolean m_6913_() {
        return true;
    }

    /**
     * isPauseScreen
     */
    public boolean m_7043_() {
        return true;
    }
}
