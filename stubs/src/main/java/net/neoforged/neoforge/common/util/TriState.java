// Stand-in for NeoForge's enum, not the real one: yes, no, or leave the decision to the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE
}
