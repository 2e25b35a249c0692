// 游戏的替身（Forge 1.20.1）：Forge 事件总线
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Method> listeners = new ArrayList<>();

        // 订阅类里带 @SubscribeEvent 的静态方法
        public void register(Class<?> type) {
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    listeners.add(method);
                }
            }
        }

        // 调用每个参数类型接收该事件的方法
        public void post(Event event) {
            for (Method method : listeners) {
                // Listeners run in registration order; the game's bus orders them by priority and
                // skips later ones for canceled events.
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
