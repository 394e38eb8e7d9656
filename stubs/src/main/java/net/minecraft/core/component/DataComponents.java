// Stand-in for Minecraft's DataComponents, not the real one: the component keys in use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.Unbreakable;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>(ResourceLocation.withDefaultNamespace("custom_name"));
    public static final DataComponentType<Unbreakable> UNBREAKABLE = new DataComponentType<>(ResourceLocation.withDefaultNamespace("unbreakable"));
}
