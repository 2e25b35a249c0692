// 游戏的替身（Forge 1.20.1）：网络事件与包处理上下文
package net.minecraftforge.network;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {

    public static class Context {

        // 客户端在同一个 JVM 中，立即执行
        public void enqueueWork(Runnable work) {
            // Gives back no future, unlike Forge's enqueueWork, which returns one for the queued
            // work.
            work.run();
        }

        // 替身里没有未处理的包，无事可做
        public void setPacketHandled(boolean handled) {
        }
    }
}
