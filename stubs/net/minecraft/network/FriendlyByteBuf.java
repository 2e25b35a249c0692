// 游戏的替身（Minecraft 1.20.1）：网络包的字节缓冲，底层是 netty 的 ByteBuf
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeFloat(float value) {
        source.writeFloat(value);
    }

    public float readFloat() {
        return source.readFloat();
    }

    // 写物品堆：是否非空，再写物品 id 与数量
    public void m_130055_(ItemStack stack) {
        source.writeBoolean(!stack.isEmpty());
        if (stack.isEmpty()) return;
        // The game writes a numeric item id, a byte count and the stack's NBT; this writes the id
        // string with an int length and an int count.
        byte[] item = stack.getItem().getBytes(StandardCharsets.UTF_8);
        source.writeInt(item.length).writeBytes(item).writeInt(stack.getCount());
    }

    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        String item = source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString();
        return new ItemStack(item, source.readInt());
    }
}
