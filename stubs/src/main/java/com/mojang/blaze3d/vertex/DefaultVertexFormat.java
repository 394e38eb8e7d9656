// Stand-in for Blaze3D's DefaultVertexFormat, not the real one: the vertex layouts in use.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
    /** Position, colour, uv, overlay, light and normal: the layout of every entity render type. */
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
}
