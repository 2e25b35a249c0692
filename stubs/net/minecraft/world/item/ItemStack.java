// 游戏的替身（Minecraft 1.20.1）：物品堆，只有物品 id 和数量
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack("minecraft:air", 0);

    private final String item;
    private final int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0 || item.equals("minecraft:air");
    }

    public String getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    // 复制
    public ItemStack m_41777_() {
        return isEmpty() ? f_41583_ : new ItemStack(item, count);
    }

    // 两者都为空，或物品与数量相同
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        // Only item and count are compared, since stacks here carry no NBT.
        return a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.item.equals(b.item) && a.count == b.count;
    }

    // 写入 NBT
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", item);
        // Stored as an int, while the game writes Count as a byte.
        tag.m_128405_("Count", count);
        return tag;
    }

    // 从 NBT 读取，空物品堆读回 f_41583_
    public static ItemStack m_41712_(CompoundTag tag) {
        ItemStack stack = new ItemStack(tag.getString("id"), tag.m_128451_("Count"));
        return stack.isEmpty() ? f_41583_ : stack;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
