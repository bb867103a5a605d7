// Stand-in for the game: a registered value.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {

    /**
     * value
     */
    T m_203334_();
}
