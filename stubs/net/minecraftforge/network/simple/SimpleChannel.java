// 游戏的替身（Forge 1.20.1）：简单网络频道
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf buf) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buf), () -> context);
        }
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        ids.put(type, id);
        messages.put(id, new Message<>(encoder, decoder, handler));
    }

    // 编码；目标是本机客户端的玩家时，客户端按编号解码并处理，其他玩家的客户端不在此 JVM 中
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        int id = ids.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The id goes out as an int; the game writes a one-byte index.
        buf.writeInt(id);
        ((Message<M>) messages.get(id)).encoder.accept(message, buf);

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(target.player().m_20148_())) {
            // The handler runs at once on the sending thread, while the game delivers the packet
            // later on the client's network thread.
            messages.get(buf.readInt()).handle(buf);
        }
    }
}
