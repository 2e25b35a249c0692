// 游戏的替身（Forge 1.20.1）：事件
package net.minecraftforge.eventbus.api;

public class Event {
}
