/*
 * Bends, tilts and stretches the parts of a living entity's model for the length of one render,
 * then puts them back. On each pre-render event, apply collects every ModelPart reachable from the
 * model's instance fields, names each one, picks a motion from that name and snapshots each part
 * it may touch. The matching post-render event restores those snapshots through the shared drawn
 * slot.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.AnimalKinds;
import dev.obrania.horror.AnimalMotion;
import dev.obrania.horror.HorrorState;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/** Distorts any animal model by inspecting its parts reflectively instead of per-model code. */
@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class AllAnimalPose {
    /**
     * Holds one part's position, rotation and scale; restore writes all nine values back.
     */
    public record Saved(ModelPart part, float x, float y, float z, float xr, float yr, float zr, float xs, float ys, float zs) {
        Saved(ModelPart p) { this(p, p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale); }
        void restore() { part.x=x; part.y=y; part.z=z; part.xRot=xr; part.yRot=yr; part.zRot=zr; part.xScale=xs; part.yScale=ys; part.zScale=zs; }
    }
    private record Part(String name, ModelPart part) {}
    /**
     * Weak keys let a discarded model drop its part list; each list is built once and then reused
     * every frame.
     */
    private static final Map<EntityModel<?>, List<Part>> CACHE = new WeakHashMap<>();
    /**
     * Takes the first Map-typed field declared on ModelPart as the child table; class
     * initialisation fails if there is none.
     */
    private static final Field CHILDREN = Arrays.stream(ModelPart.class.getDeclaredFields())
            .filter(f -> Map.class.isAssignableFrom(f.getType())).findFirst().orElseThrow();
    static { CHILDREN.setAccessible(true); }

    @SuppressWarnings("unchecked")
    private static void collect(ModelPart part, String name, IdentityHashMap<ModelPart, Part> out) throws IllegalAccessException {
        // The identity map stops a part reachable through several fields or children from being
        // walked or distorted twice.
        if (out.containsKey(part)) {
            // A part first reached under the generic "limb" label takes a later, more specific name.
            if (out.get(part).name.equals("limb") && !name.equals("limb")) out.put(part, new Part(name, part));
            return;
        }
        out.put(part, new Part(name, part));
        // Each child is named by its map key, which is the name apply matches on.
        Map<String, ModelPart> children = (Map<String, ModelPart>) CHILDREN.get(part);
        for (var child : children.entrySet()) collect(child.getValue(), child.getKey(), out);
    }

    private static List<Part> parts(EntityModel<?> model) {
        return CACHE.computeIfAbsent(model, key -> {
            IdentityHashMap<ModelPart, Part> out = new IdentityHashMap<>();
            try {
                // Walk the whole class chain; the result is cached per model.
                for (Class<?> c=key.getClass(); c!=null; c=c.getSuperclass()) for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    if (ModelPart.class.isAssignableFrom(field.getType())) {
                        // Directly declared parts start as generic limbs; parts held in arrays count as tentacles.
                        field.setAccessible(true); ModelPart p=(ModelPart)field.get(key); if (p!=null) collect(p,"limb",out);
                    } else if (field.getType()==ModelPart[].class) {
                        field.setAccessible(true); ModelPart[] parts=(ModelPart[])field.get(key); if (parts!=null) for (ModelPart p : parts) if (p!=null) collect(p,"tentacle",out);
                    }
                }
            } catch (ReflectiveOperationException e) { throw new IllegalStateException("Animal rig could not be inspected", e); }
            // The order follows the identity map's iteration, not field order, and that order sets
            // the running index apply uses for tail phases.
            return List.copyOf(out.values());
        });
    }

    public static List<Saved> apply(EntityModel<?> model, LivingEntity entity, float partial) {
        AnimalKinds.Kind kind=AnimalKinds.get(entity);
        // The empty list gives restore nothing to undo when the entity has no kind, is a legacy
        // type or is not distorted.
        if (kind==null || AnimalKinds.legacy(entity.getType()) || !HorrorState.distorted(entity)) return List.of();
        float age=entity.tickCount+partial;
        // heavy is a slow sway in the range -1..1, phase-shifted by entity id; jitter is a faster
        // tremor of at most 0.025.
        float heavy=(float)Math.sin(age*.065*kind.rhythm()+entity.getId()*.4);
        float jitter=(float)Math.sin(age*.61*kind.rhythm())*.025F;
        int phase=entity.getData(HorrorState.MOTION).phase();
        // Adds -0.22 during windup and 0.48 during strike to head pitch, and half of that to
        // limbs.
        float charge=phase==AnimalMotion.WINDUP?-.22F : phase==AnimalMotion.STRIKE?.48F : 0;
        List<Part> flat=parts(model);
        boolean horse=model instanceof HorseModel<?>;
        List<Saved> saved=new ArrayList<>();
        int tentacle=0;
        for (var entry : flat) {
            ModelPart q=entry.part; String name=entry.name;
            // Root groups and unnamed parts sitting at the origin are left untouched.
            boolean groupPart=name.equals("root")||name.equals("limb")&&q.x==0&&q.y==0&&q.z==0;
            // The snapshot comes before the name checks below, so parts those checks skip are
            // still saved and restored unchanged.
            if (groupPart) continue; saved.add(new Saved(q));
            // On horses only the group holding the head moves; head, mane and ears inside it stay as posed.
            if (horse&&name.equals("limb")&&q.hasChild("head")) name="head_parts";
            // An unnamed part near the centre line is placed by depth: for example x 0.05 with z
            // -3 becomes head, and any z of -1 or more becomes body.
            if (name.equals("limb")&&Math.abs(q.x)<.1F) name=q.z<-1?"head":"body";
            if(horse&&name.contains("head")&&!name.equals("head_parts")||name.contains("ear")||name.contains("mouth")||name.contains("nose")||
                name.contains("mane")||name.contains("saddle")||name.contains("rein")) continue; float side=q.x<0?-1:1;
            // The branches are tried in order, so a name matching several words, such as
            // head_parts, takes only the first one.
            if (name.contains("head")||name.contains("neck")) { q.zRot+=kind.bend()+heavy*.06F; q.xRot+=charge+jitter; q.yScale*=kind.stretch(); }
            else if (name.contains("wing")||name.contains("fin")) { q.zRot+=side*(kind.bend()*.6F+heavy*.12F); q.xScale*=side<0?kind.stretch():.78F; }
            else if (name.contains("tail")||name.contains("tentacle")) { q.xRot+=(float)Math.sin(age*.085*kind.rhythm()+tentacle*.9)*.32F; q.zRot+=kind.bend()*.45F; q.yScale*=1+(kind.stretch()-1)*(tentacle%2==0?1:.35F); }
            else if (name.contains("body")) { q.zRot+=kind.bend()*.15F; q.xScale*=1+heavy*.025F; q.yScale*=kind.family()==1?.85F:1.05F; }
            else if (name.equals("limb")||name.contains("leg")||name.contains("arm")||name.contains("foot")) { q.zRot+=side*kind.bend()*.3F+jitter; q.xRot+=heavy*.09F+charge*.5F; q.yScale*=side<0?kind.stretch():.88F; }
            // Counts every part that reached the branches, not only tails. With stretch 1.4, an
            // even index gives 1.4 and an odd one gives 1.14.
            tentacle++;
        }
        return saved; }
    public static void restore(List<Saved> parts) { for (var p : parts) p.restore(); }
    /**
     * One slot serves all entities, so each entity's post must run before the next pre overwrites
     * its snapshots.
     */
    private static List<Saved> drawn = List.of();
    @SubscribeEvent public static void pre(RenderLivingEvent.Pre<?, ?> e) { drawn = apply(e.getRenderer().getModel(), e.getEntity(), e.getPartialTick()); }
    /**
     * Clearing the slot leaves a post without a matching pre nothing to undo.
     */
    @SubscribeEvent public static void post(RenderLivingEvent.Post<?, ?> e) { restore(drawn); drawn = List.of(); }
}
