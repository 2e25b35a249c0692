/*
 * Keeps a 41-slot array of item stacks as saved data, always in the overworld's data storage under
 * one fixed name, so get returns the same data whichever level it is called with. load rebuilds
 * the array from a "SharedInventory" list of compound tags, and m_7176_ writes every slot back in
 * slot order. setSlot and clearInventory call m_77762_ after changing slots.
 */
package com.garrarel.oneinventory.Content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class SharedInventoryManager extends SavedData {
    private static final String DATA_NAME = "oneinventory_shared_data";
    public static final int INVENTORY_SIZE = 41;

    private ItemStack[] sharedInventory = new ItemStack[INVENTORY_SIZE];

    public SharedInventoryManager() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            // Every slot starts as f_41583_ rather than null, so m_7176_ can call m_41739_ on each
            // element.
            sharedInventory[i] = ItemStack.f_41583_;
        }
    }

    public static SharedInventoryManager get(ServerLevel level) {
        MinecraftServer server = level.m_7654_();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // Throwing here keeps the data from being read from or stored in another dimension's
        // storage.
        if (overworld == null) {
            throw new IllegalStateException("Overworld is null!");
        }
        DimensionDataStorage storage = overworld.m_8895_();

        // Loads the shared data from the overworld's storage, or creates it if absent.
        return storage.m_164861_(SharedInventoryManager::load, SharedInventoryManager::new, DATA_NAME);
    }

    // The 'loading function': converts disk data into a class instance.
    public static SharedInventoryManager load(CompoundTag tag) {
        SharedInventoryManager manager = new SharedInventoryManager();
        // 10 is the NBT compound tag type
        ListTag inventoryList = tag.m_128437_("SharedInventory", 10);

        // Both bounds apply: a saved list longer than 41 is cut off, and a shorter one leaves the
        // remaining slots at the constructor's default; e.g. 30 saved entries fill slots 0 to 29
        // and slots 30 to 40 stay f_41583_.
        for (int i = 0; i < inventoryList.size() && i < manager.sharedInventory.length; i++) {
            CompoundTag itemTag = inventoryList.m_128728_(i);
            manager.sharedInventory[i] = ItemStack.m_41712_(itemTag);
        }
        return manager;
    }

    // The 'saving function': converts data into NBT Tag.
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag inventoryList = new ListTag();
        // Empty slots are written too, so list index equals slot index when load reads it back.
        for (ItemStack stack : sharedInventory) {
            CompoundTag itemTag = new CompoundTag();
            stack.m_41739_(itemTag);
            inventoryList.add(itemTag);
        }
        tag.m_128365_("SharedInventory", inventoryList);
        return tag;
    }

    /**
     * The array itself is returned, so writes through it do not call m_77762_.
     */
    public ItemStack[] getSharedInventory() {
        return sharedInventory;
    }

    public void setSlot(int slot, ItemStack stack) {
        // Slots outside 0 to 40 are ignored without error, and nothing is marked.
        if (slot >= 0 && slot < INVENTORY_SIZE) {
            sharedInventory[slot] = stack.m_41777_();
            this.m_77762_();
        }
    }

    public ItemStack getSlot(int slot) {
        if (slot >= 0 && slot < INVENTORY_SIZE) {
            return sharedInventory[slot];
        }
        // Out-of-range reads give f_41583_ instead of throwing.
        return ItemStack.f_41583_;
    }

    public void clearInventory() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            sharedInventory[i] = ItemStack.f_41583_;
        }
        this.m_77762_();
    }
}
