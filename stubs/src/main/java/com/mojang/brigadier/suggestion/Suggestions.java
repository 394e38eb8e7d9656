// Stand-in for Brigadier's class, not the real one: the console offers no completions, so this holds none.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
