// 游戏的替身（Forge 1.20.1）：模组注解
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();

    @interface EventBusSubscriber {
        String modid();

        Bus bus();

        /**
         * Only FORGE; the game's enum also has MOD.
         */
        enum Bus { FORGE }
    }
}
