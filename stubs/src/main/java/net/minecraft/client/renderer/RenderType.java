// Stand-in for Minecraft's RenderType, not the real one: a named render setup with its texture,
// one shared instance per name and texture.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and texture, unlike Minecraft's RenderType, which also carries vertex format, draw
 * mode and render state.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "[" + texture + "]", key -> new RenderType(name, texture));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }

    public static RenderType entityTranslucent(ResourceLocation texture) { return of("entity_translucent", texture); }

    public static RenderType eyes(ResourceLocation texture) { return of("eyes", texture); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
