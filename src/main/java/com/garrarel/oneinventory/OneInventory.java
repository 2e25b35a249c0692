/*
 * Forge mod entry for "oneinventory": building the mod object calls NetworkHandler.register once,
 * and rl wraps a namespace and path into a ResourceLocation.
 */
package com.garrarel.oneinventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

@Mod("oneinventory")
public class OneInventory {

    public OneInventory() {
        // 注册网络包
        NetworkHandler.register();
    }

    public static ResourceLocation rl(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
