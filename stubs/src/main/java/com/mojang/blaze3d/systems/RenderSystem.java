// Stand-in for Blaze3D's RenderSystem, not the real one: holds the render state the setters choose,
// which each recorded draw carries along.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static String blendFunc = "one, zero";
    private static ShaderInstance shader;
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};

    /**
     * This stub only stores flags, with no render-thread assertion and no OpenGL call, unlike
     * Blaze3D's RenderSystem, which asserts the render thread and changes GL state.
     */
    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() { blendFunc = "src_alpha, one_minus_src_alpha"; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean write) { depthMask = write; }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    /** The state a draw made now would use, in words. */
    public static String describeState() {
        return "shader " + (shader == null ? "none" : shader.getName())
                + ", blend " + (blend ? "on (" + blendFunc + ")" : "off")
                + ", depth test " + (depthTest ? "on" : "off")
                + ", depth write " + (depthMask ? "on" : "off")
                + ", cull " + (cull ? "on" : "off")
                + ", colour " + SHADER_COLOR[0] + " " + SHADER_COLOR[1] + " " + SHADER_COLOR[2] + " " + SHADER_COLOR[3];
    }
}
