// Stand-in for the game: draws the GUI into a Java2D image, through its PoseStack.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    private final Graphics2D graphics;
    private final AffineTransform base;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Graphics2D graphics) {
        this.graphics = graphics;
        this.base = graphics.getTransform();
    }

    /**
     * pose
     */
    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * fill, in ARGB
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = posed();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * fillGradient, from the top colour down to the bottom one
     */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        Graphics2D g = posed();
        g.setPaint(new GradientPaint(0, y1, new Color(colorFrom, true), 0, y2, new Color(colorTo, true)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * drawString; returns the x where the text ends
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (dropShadow) {
            text(font, text, x + 1, y + 1, color, true);
        }
        return text(font, text, x, y, color, false);
    }

    /**
     * drawCenteredString, with a shadow
     */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /**
     * blit: the width by height region at u, v of a texture of the given size. A texture missing
     * from assets/ on the classpath is drawn as a grey box.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v,
                          int width, int height, int textureWidth, int textureHeight) {
        Graphics2D g = posed();
        BufferedImage image = texture(texture);

        if (image == null) {
            g.setColor(Color.GRAY);
            g.fillRect(x, y, width, height);
            return;
        }

        float scaleX = image.getWidth() / (float) textureWidth;
        float scaleY = image.getHeight() / (float) textureHeight;
        g.drawImage(image, x, y, x + width, y + height,
                Math.round(u * scaleX), Math.round(v * scaleY),
                Math.round((u + width) * scaleX), Math.round((v + height) * scaleY), null);
    }

    /**
     * A § code changes the colour from there on; a colour with no alpha is opaque.
     */
    private int text(Font font, String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = posed();
        g.setFont(font.awt);

        int alpha = (color >>> 24) == 0 ? 0xFF000000 : color & 0xFF000000;
        int rgb = color & 0xFFFFFF;
        String[] parts = text.split("§", -1);

        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];

            if (i > 0 && !part.isEmpty()) {
                ChatFormatting format = ChatFormatting.getByCode(part.charAt(0));
                if (format == ChatFormatting.RESET) rgb = color & 0xFFFFFF;
                else if (format != null) rgb = format.m_126665_();
                part = part.substring(1);
            }

            g.setColor(new Color(alpha | (shadow ? (rgb & 0xFCFCFC) >> 2 : rgb), true));
            g.drawString(part, x, y + font.ascent);
            x += font.m_92895_(part);
        }
        return x;
    }

    private Graphics2D posed() {
        graphics.setTransform(base);
        graphics.transform(pose.last());
        return graphics;
    }

    private static BufferedImage texture(ResourceLocation location) {
        String path = "/assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }
}
