// Stand-in for Minecraft's Brain, not the real one: a mob's remembered facts and running behaviours.
package net.minecraft.world.entity.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
    private final Map<String, Object> memories = new HashMap<>();
    private final List<Runnable> behaviors = new ArrayList<>();

    public void clearMemories() { memories.clear(); }

    public void removeAllBehaviors() { behaviors.clear(); }

    /** Runs each behaviour once; called from the owner's AI step. */
    public void tick() {
        for (Runnable behavior : List.copyOf(behaviors)) behavior.run();
    }
}
