/*
 * Adds camera roll and dark top and bottom bars while a living boss is near the player. tick
 * stores the nearest living boss within 128 blocks in a shared static field, and active rechecks
 * that boss each frame. camera and screen time their effects from the boss's pattern age and scale
 * them by distance and the player's screen-effect setting.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * The box reaches 128 blocks on each axis; the nearest match by squared distance wins, or null
 * when there is none.
 */
@EventBusSubscriber(modid="obrania",value=Dist.CLIENT)public final class BossAtmosphere{private static GeumrubolmoEntity nearby;@SubscribeEvent public static void tick(ClientTickEvent.Post event){Minecraft mc=Minecraft.getInstance();nearby=mc.level==null||mc.player==null?null:mc.level.getEntitiesOfClass(GeumrubolmoEntity.class,mc.player.getBoundingBox().inflate(128),e->e.isAlive()).stream().min(Comparator.comparingDouble(mc.player::distanceToSqr)).orElse(null);}
private static boolean active(){Minecraft mc=Minecraft.getInstance();return nearby!=null&&nearby.level()==mc.level&&nearby.isAlive()&&mc.player!=null&&mc.player.isAlive()&&!mc.player.isSpectator();}
/**
 * Decays linearly from 1 at time at to 0 after length ticks; for example, pulse(50,40,35) is about
 * 0.71.
 */
private static float pulse(double age,double at,double length){double local=age-at;return local<0||local>length?0:(float)(1-local/length);}
/**
 * Strike patterns add a 13-tick kick of 0.55 at each impact. Strength fades to 0 at 128 blocks,
 * and the roll oscillates with sin(age*1.7).
 */
@SubscribeEvent public static void camera(ViewportEvent.ComputeCameraAngles event){if(!active())return;Minecraft mc=Minecraft.getInstance();if(mc.isPaused())return;double age=nearby.patternAge()+mc.getTimer().getGameTimeDeltaPartialTick(false);float strength=0;BossPattern pattern=nearby.pattern();if(pattern==BossPattern.INTRO)strength=.35f*pulse(age,40,35)+.75f*pulse(age,150,40); if(pattern==BossPattern.PALMS||pattern==BossPattern.BEAM||pattern==BossPattern.RING)for(int i=0;i<nearby.strikeCount();i++)strength+=.55f*pulse(age,pattern.impact(i),13);strength*=Math.max(0,1-mc.player.distanceTo(nearby)/128f)*mc.options.screenEffectScale().get().floatValue();event.setRoll(event.getRoll()+(float)Math.sin(age*1.7)*strength);}
/**
 * The bars are at least 12 pixels or a seventh of the screen height. alpha is capped at 0.42 of
 * 255, about 107, before the effect scale is applied.
 */
@SubscribeEvent public static void screen(RenderGuiEvent.Post event){Minecraft mc=Minecraft.getInstance();if(!active()||mc.options.hideGui)return;float distance=mc.player.distanceTo(nearby),age=nearby.patternAge()+mc.getTimer().getGameTimeDeltaPartialTick(false);float pressure=Math.max(0,1-distance/128)*.18f;if(nearby.pattern()==BossPattern.INTRO)pressure+=.22f*(float)Math.sin(Math.PI*Math.min(1,age/200));if(nearby.pattern()==BossPattern.GAZE)pressure+=.16f*(float)Math.pow(Math.sin(age*.07),2);if(nearby.pattern()==BossPattern.REST)pressure+=.10f*(float)Math.sin(Math.PI*Math.clamp(age/nearby.castDuration(),0f,1f));int alpha=(int)(255*Math.min(.42f,pressure)*mc.options.screenEffectScale().get());GuiGraphics g=event.getGuiGraphics();int w=g.guiWidth(),h=g.guiHeight(),edge=Math.max(12,h/7);g.fillGradient(0,0,w,edge,alpha<<24|0x180309,0x180309);g.fillGradient(0,h-edge,w,h,0x180309,alpha<<24|0x180309);}}
