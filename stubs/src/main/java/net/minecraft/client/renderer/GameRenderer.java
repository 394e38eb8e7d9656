// Stand-in for Minecraft's GameRenderer, not the real one: owns the main camera and the shaders in use.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }

    public static ShaderInstance getPositionColorShader() { return POSITION_COLOR; }

    /** Perspective for the default 854x480 window, seeing as far as 12 chunks allow. */
    public Matrix4f getProjectionMatrix(double fov) {
        return new Matrix4f().perspective((float) Math.toRadians(fov), 854.0F / 480.0F, 0.05F, 12 * 16 * 4.0F);
    }
}
