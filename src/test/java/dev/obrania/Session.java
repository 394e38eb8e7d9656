package dev.obrania;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.main.Main;

/** A world started on the stand-in host the way the console starts it, with what it prints captured. */
public final class Session implements AutoCloseable {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final Path world;
    public final Main game;

    public Session(Path world) {
        this.world = world;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        game = Main.start(world);
    }

    /** Types the lines and returns what they printed. */
    public String run(String... lines) {
        out.reset();
        for (String line : lines)
            game.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A command's result, as the player runs it. */
    public int result(String command) {
        try {
            return game.command(command);
        } catch (CommandSyntaxException e) {
            throw new AssertionError(e.getMessage(), e);
        }
    }

    public int karma() {
        return result("obrania get Dev");
    }

    /** Edits serverconfig/<file> as a user does (key under its [section], or at the top for ""), then reloads it as /reload does. */
    public Session config(String file, String section, String key, Object value) {
        Path path = world.resolve("serverconfig").resolve(file);
        try {
            List<String> lines = new ArrayList<>(Files.readAllLines(path));
            boolean inSection = section.isEmpty();
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).strip();
                if (line.startsWith("["))
                    inSection = line.equals("[" + section + "]");
                else if (inSection && line.startsWith(key + " =")) {
                    lines.set(i, key + " = " + value);
                    Files.write(path, lines);
                    game.reload();
                    return this;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new AssertionError(key + " not in " + file);
    }

    /** Turns the horror module off, which turns karma's own text feedback on. */
    public Session horrorOff() {
        return config("obrania-horror-server.toml", "", "enabled", false);
    }

    @Override
    public void close() {
        game.stop();
        System.setOut(console);
    }
}
