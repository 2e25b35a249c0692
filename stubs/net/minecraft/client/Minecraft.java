// 游戏的替身（Minecraft 1.20.1）：本机客户端
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /**
     * Built at class load here; in the game the client sets this instance when it starts.
     */
    private static final Minecraft instance = new Minecraft();

    public LocalPlayer f_91074_;

    public static Minecraft m_91087_() {
        return instance;
    }
}
