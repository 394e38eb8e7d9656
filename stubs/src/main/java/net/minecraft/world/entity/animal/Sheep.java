// Stand-in for Minecraft's Sheep, not the real one: an animal with a fleece colour that can be sheared.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    /** The ARGB tint of fleece in that dye: white stays light grey, other dyes are darkened to three quarters. */
    public static int getColor(DyeColor dye) {
        if (dye == DyeColor.WHITE) return 0xFFE6E6E6;
        int rgb = dye.getTextureDiffuseColor();
        int r = (int) ((rgb >> 16 & 0xFF) * 0.75F), g = (int) ((rgb >> 8 & 0xFF) * 0.75F), b = (int) ((rgb & 0xFF) * 0.75F);
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    public DyeColor getColor() { return color; }

    public void setColor(DyeColor color) { this.color = color; }

    public boolean isSheared() { return sheared; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Sheared", sheared);
        tag.putString("Color", color.name());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        sheared = tag.getBoolean("Sheared");
        if (tag.contains("Color")) color = DyeColor.valueOf(tag.getString("Color"));
    }
}
