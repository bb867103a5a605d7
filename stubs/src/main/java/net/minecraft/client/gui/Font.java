// Stand-in for the game: the text font, a Java2D font 9 units high.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.ChatFormatting;

public class Font {

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    final java.awt.Font awt = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 9);
    /**
     * The text's baseline below its top.
     */
    final int ascent = Math.round(awt.getLineMetrics("A", CONTEXT).getAscent());

    /**
     * width, leaving out the § codes
     */
    public int m_92895_(String text) {
        return (int) Math.ceil(awt.getStringBounds(ChatFormatting.stripFormatting(text), CONTEXT).getWidth());
    }
}
