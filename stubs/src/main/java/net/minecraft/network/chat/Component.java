// Stand-in for the game: a piece of chat text.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    /**
     * literal(text)
     */
    static Component m_237113_(String text) {
        return () -> text;
    }
}
