// Stand-in helper with no counterpart in Minecraft: in place of pixels it collects what was drawn
// (vertices per section and render type, shader draws, GUI texts and fills, name tags) until reset.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public final class FrameRecorder {
    /** Vertices written under one section and label, with the box they span (in the pose's space). */
    public static final class Batch {
        private int vertices;
        private float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY, minZ = Float.POSITIVE_INFINITY;
        private float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY, maxZ = Float.NEGATIVE_INFINITY;

        private void add(float x, float y, float z) {
            vertices++;
            minX = Math.min(minX, x); minY = Math.min(minY, y); minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); maxZ = Math.max(maxZ, z);
        }

        public int vertices() { return vertices; }

        public float[] bounds() { return new float[] {minX, minY, minZ, maxX, maxY, maxZ}; }
    }

    public record Draw(String section, String label, int vertices, String state) {}
    public record Text(Component text, int x, int y, int color, boolean shadow) {}
    /** A filled rectangle; a plain fill has the same colour at top and bottom. */
    public record Fill(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {}
    public record NameTag(Entity entity, Component text) {}

    private static final Map<String, Map<String, Batch>> BATCHES = new LinkedHashMap<>();
    private static final List<Draw> DRAWS = new ArrayList<>();
    private static final List<Text> TEXTS = new ArrayList<>();
    private static final List<Fill> FILLS = new ArrayList<>();
    private static final List<NameTag> NAME_TAGS = new ArrayList<>();
    private static String section = "frame";

    private FrameRecorder() {}

    /** Vertices written from now on are counted under this section, e.g. a renderer or a stage. */
    public static void section(String name) { section = name; }

    public static String section() { return section; }

    public static void vertex(String label, float x, float y, float z) {
        BATCHES.computeIfAbsent(section, key -> new LinkedHashMap<>())
                .computeIfAbsent(label, key -> new Batch()).add(x, y, z);
    }

    public static void draw(String label, int vertices) {
        DRAWS.add(new Draw(section, label, vertices, RenderSystem.describeState()));
    }

    public static void text(Component text, int x, int y, int color, boolean shadow) {
        TEXTS.add(new Text(text, x, y, color, shadow));
    }

    public static void fill(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        FILLS.add(new Fill(x0, y0, x1, y1, colorTop, colorBottom));
    }

    public static void nameTag(Entity entity, Component text) { NAME_TAGS.add(new NameTag(entity, text)); }

    /** Section -> label (a render type, or a format for Tesselator batches) -> batch. */
    public static Map<String, Map<String, Batch>> batches() { return Collections.unmodifiableMap(BATCHES); }

    public static List<Draw> draws() { return Collections.unmodifiableList(DRAWS); }

    public static List<Text> texts() { return Collections.unmodifiableList(TEXTS); }

    public static List<Fill> fills() { return Collections.unmodifiableList(FILLS); }

    public static List<NameTag> nameTags() { return Collections.unmodifiableList(NAME_TAGS); }

    public static void reset() {
        BATCHES.clear();
        DRAWS.clear();
        TEXTS.clear();
        FILLS.clear();
        NAME_TAGS.clear();
        section = "frame";
    }
}
