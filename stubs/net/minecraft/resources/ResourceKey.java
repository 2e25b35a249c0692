// 游戏的替身（Minecraft 1.20.1）：资源键
package net.minecraft.resources;

/**
 * Holds only a location, without the registry name that the game's keys also carry.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
