// Stand-in for Minecraft's class, not the real one: one to four candles, lit or not.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CandleBlock extends Block {
    public static final IntegerProperty CANDLES = IntegerProperty.create("candles", 1, 4);
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public CandleBlock(Properties properties) {
        super(properties.shape(box(5, 0, 5, 11, 6, 11)), Map.of(CANDLES, 1, LIT, false));
    }
}
