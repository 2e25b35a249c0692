// 游戏的替身（Minecraft 1.20.1）：玩家背包，36 格主物品栏、4 格盔甲、1 格副手
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);

    // 设置主物品栏槽位
    public void m_6836_(int slot, ItemStack stack) {
        // Only main slots 0 to 35 are reachable; the game's slot index also reaches armour and
        // offhand from 36 up.
        items.set(slot, stack);
    }

    // 读取主物品栏槽位
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }
}
