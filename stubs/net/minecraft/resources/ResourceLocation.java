// 游戏的替身（Minecraft 1.20.1）：资源位置
package net.minecraft.resources;

/**
 * No character check is made, whereas the game throws on an invalid namespace or path.
 */
public record ResourceLocation(String namespace, String path) {
}
