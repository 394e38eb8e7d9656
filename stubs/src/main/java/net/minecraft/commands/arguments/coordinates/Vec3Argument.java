// Stand-in for Minecraft's class, not the real one: three coordinates, each absolute or relative to the source (~).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    public record Coordinates(double[] values, boolean[] relative) {
        public double[] resolve(double... origin) {
            double[] out = new double[values.length];
            for (int i = 0; i < out.length; i++) out[i] = (relative[i] ? origin[i] : 0.0) + values[i];
            return out;
        }

        public Vec3 resolve(Vec3 origin) {
            double[] out = resolve(origin.x, origin.y, origin.z);
            return new Vec3(out[0], out[1], out[2]);
        }
    }

    private final int size;

    protected Vec3Argument(int size) {
        this.size = size;
    }

    public static Vec3Argument vec3() {
        return new Vec3Argument(3);
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).resolve(context.getSource().getPosition());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[size];
        boolean[] relative = new boolean[size];
        for (int i = 0; i < size; i++) {
            if (i > 0) reader.expect(' ');
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) reader.skip();
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String number = reader.getString().substring(start, reader.getCursor());
            try {
                // Whole absolute x and z stay as typed here, while the game's vec3 argument
                // centres them on the block by adding 0.5. The game also accepts local ^
                // coordinates, which fail the number parse in this stub.
                values[i] = number.isEmpty() && relative[i] ? 0.0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                reader.setCursor(start);
                throw reader.error("Expected a coordinate");
            }
        }
        return new Coordinates(values, relative);
    }
}
