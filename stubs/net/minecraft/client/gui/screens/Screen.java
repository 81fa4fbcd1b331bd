// Stand-in for the game's screen (the game is not served by any registry here).
package net.minecraft.client.gui.screens;

public class Screen {
    /** Builds the screen's contents. */
    public void m_7856_() {
    }
}
