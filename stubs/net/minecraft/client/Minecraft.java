// Stand-in for the game's client (the game is not served by any registry here): whose game this
// is, and the host call that opens a screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The name of this client's player; packets sent to that player arrive here. */
    public String playerName;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Host call: posts Opening and, unless it is canceled, builds the screen and posts Init.Post. */
    public boolean setScreen(Screen screen) {
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            return false;
        }
        screen.m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        return true;
    }
}
