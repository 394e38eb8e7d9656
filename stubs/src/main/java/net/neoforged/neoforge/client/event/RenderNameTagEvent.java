// Stand-in for NeoForge's event, not the real one: decides whether an entity's name tag is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
    private TriState canRender = TriState.DEFAULT;

    public RenderNameTagEvent(Entity entity) {
        super(entity);
    }

    /** TRUE forces the tag, FALSE hides it, DEFAULT leaves it to the renderer's own rule. */
    public void setCanRender(TriState canRender) { this.canRender = canRender; }

    public TriState canRender() { return canRender; }
}
