/*
 * Turns an entity's age, synced motion phase and death timer into eased signals, then uses them to
 * pose a four-legged model. sample builds one Frame per call, and quadruped applies it to the
 * head, body and legs by family. followHead then copies the finished head pose onto a part that
 * tracks it.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.AnimalMotion;
import dev.obrania.horror.HorrorState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/** Procedural hostility motion layered on top of the regular animal animation, sampled at render time. */
public final class AnimalAnimation {
    public record Frame(float breath, float twitch, float notice, float charge, float strike, float jaw) {}
    /**
     * Clamped smoothstep: 0.25 gives 0.156, 0.5 gives 0.5, and anything at 1 or above gives 1.
     */
    private static float smooth(float v) { v=Mth.clamp(v,0,1); return v*v*(3-2*v); }

    /** A quick snap, a short hold, a small overshoot, then a smooth settle back to rest. */
    private static float pulse(float v) {
        if (v<.08F) return smooth(v/.08F);
        // The value holds at 1 until 0.32, dips to -0.3 at 0.42, then eases back to 0 at 1.
        if (v<.32F) return 1; if (v<.42F) return 1-1.3F*smooth((v-.32F)/.1F);
        return -.3F*(1-smooth((v-.42F)/.58F));
    }

    public static Frame sample(LivingEntity e) {
        float partial=Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // seed is the UUID's low ten bits (0..1023), so breath speed, startle period and phases
        // differ per entity but stay stable.
        float age=e.tickCount+partial; int seed=(int)(e.getUUID().getLeastSignificantBits()&1023L);
        float breath=(float)Math.sin(age*(.055F+(seed%7)*.003F)+seed);
        // Startles repeat every 150 to 229 ticks and last 18; for example, seed 100 gives a
        // 170-tick cycle.
        float cadence=(age+seed)%(150+seed%80); float startle=cadence<18?pulse(cadence/18):0;
        var motion=e.getData(HorrorState.MOTION); float local=e.level().getGameTime()+partial-motion.started();
        // Once local time reaches the duration, the phase reads as idle. A zero duration never
        // expires and gives raw 0.
        int phase=motion.duration()>0&&local>=motion.duration()?AnimalMotion.IDLE:motion.phase();
        float raw=motion.duration()>0?Mth.clamp(local/motion.duration(),0,1):0;
        float notice=phase==AnimalMotion.NOTICE?smooth(raw/.25F)*(1-.5F*smooth((raw-.7F)/.3F)) : 0;
        float charge=phase==AnimalMotion.WINDUP?smooth(raw):phase==AnimalMotion.STRIKE?1-smooth(raw/.25F):0;
        float lunge=phase==AnimalMotion.STRIKE?(raw<.2F?smooth(raw/.2F):1-.75F*smooth((raw-.2F)/.8F)):phase==AnimalMotion.RECOVER?.25F*(1-smooth(raw)):0;
        // While dying, strike becomes a single hump that peaks at 0.6 after 10 ticks and is back
        // to 0 at 20.
        if (e.isDeadOrDying()) { startle*=.2F; charge=0; lunge=(float)Math.sin(Math.min(1,(e.deathTime+partial)/20F)*Math.PI)*.6F; }
        return new Frame(breath,startle,notice,charge,lunge,.1F+.025F*breath+.4F*charge+.65F*lunge);
    }

    public static void quadruped(ModelPart root, LivingEntity e, float limbSwing, float stride, int family) {
        if (!HorrorState.distorted(e)) return; Frame f=sample(e);
        ModelPart head=root.getChild("head"),body=root.getChild("body");
        float walk=Mth.sin(limbSwing*.6662F)*Math.min(1,stride);
        body.xScale=1+.012F*f.breath; body.zRot+=walk*.045F;
        root.getChild("right_front_leg").xRot*=.78F; root.getChild("left_hind_leg").xRot+=walk*.13F;
        // Head scale and roll are assigned, replacing the base animation's values, while pitch and
        // position are added on top.
        if (family==0) { head.xScale=.86F; head.yScale=1.24F; head.zScale=1.08F; head.zRot=-.12F+f.twitch*.28F+f.notice*.23F-f.strike*.16F; head.xRot+=.1F+f.breath*.025F-f.charge*.5F+f.strike*.82F; head.y+=f.charge*.65F-f.strike*.4F; head.z+=f.charge*.8F-f.strike*1.4F; body.xRot+=f.charge*.08F-f.strike*.09F; }
        else if (family==1) { head.xScale=1.13F; head.yScale=.95F; head.zScale=1.08F; head.zRot=.06F+f.twitch*.18F-f.notice*.17F; head.xRot+=f.charge*.32F-f.strike*.7F; head.y+=f.charge*1.1F-f.strike*.35F; head.z-=f.strike*1.4F; body.y+=f.charge*.7F; body.xRot-=f.charge*.05F-f.strike*.07F; }
        else { head.xScale=.82F; head.yScale=1.18F; head.zScale=1.24F; head.zRot=.09F+f.twitch*.4F+f.notice*.3F+f.charge*.28F-f.strike*.56F; head.xRot-=f.notice*.13F+f.charge*.24F-f.strike*.38F; head.z+=f.charge*.6F-f.strike*1.6F; body.zRot+=f.strike*.05F; }
        for (String leg : new String[]{"right_front_leg","left_front_leg"}) root.getChild(leg).xRot+=f.charge*.22F-f.strike*.3F;
    }

    /** Copies the head's full pose onto a part that has to move with it. */
    public static void followHead(ModelPart overlay, ModelPart head) {
        // Call this after the head is posed, because later head changes are not copied.
        overlay.x=head.x; overlay.y=head.y; overlay.z=head.z; overlay.xRot=head.xRot; overlay.yRot=head.yRot; overlay.zRot=head.zRot;
        overlay.xScale=head.xScale; overlay.yScale=head.yScale; overlay.zScale=head.zScale;
    }
}
