// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class GameRenderer {
    public Camera getMainCamera() { return null; }
    public static ShaderInstance getPositionColorShader() { return null; }
}
