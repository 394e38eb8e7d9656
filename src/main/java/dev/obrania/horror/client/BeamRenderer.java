/*
 * Draws client-side beam attack visuals: terrain-hugging warning rings, impact columns and
 * lightning in the world, plus a red screen flash. Effects from BeamPayload.active and strike
 * points of nearby BEAM-pattern bosses feed the same helpers, each timed in ticks from its start
 * plus the partial tick. Each effect gets a matrix translated to its camera-relative centre, so
 * the helpers build quads around local (0,0,0).
 */
package dev.obrania.horror.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.obrania.horror.BeamPayload;
import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid="obrania",value=Dist.CLIENT)public final class BeamRenderer{@SubscribeEvent
public static void tick(ClientTickEvent.Post event){BeamPayload.active(Minecraft.getInstance().level);}
/**
 * Returning for every other stage makes the beams draw once per frame, after weather.
 */
@SubscribeEvent public static void world(RenderLevelStageEvent event){if(event.getStage()!=RenderLevelStageEvent.Stage.AFTER_WEATHER)return;
Minecraft mc=Minecraft.getInstance();List<BeamPayload.Effect>effects=BeamPayload.active(mc.level);
// The 128 inflate makes a cube around the camera, which reaches farther at its corners than the
// 128-block sphere used for effects below.
List<GeumrubolmoEntity>bosses=mc.level==null?List.of():mc.level.getEntitiesOfClass(GeumrubolmoEntity.class,new AABB(event.getCamera().getPosition(),event.getCamera().getPosition()).inflate(128),e->e.isAlive()&&e.pattern()==BossPattern.BEAM);
// Culling is off so quads show from both faces. Depth writes are off so overlapping translucent
// quads do not hide each other, and the finally block restores this state even if a draw throws.
if(effects.isEmpty()&&bosses.isEmpty())return;float partial=event.getPartialTick().getGameTimeDeltaPartialTick(false);RenderSystem.enableBlend();RenderSystem.defaultBlendFunc();RenderSystem.disableCull();RenderSystem.enableDepthTest();RenderSystem.depthMask(false);RenderSystem.setShader(GameRenderer::getPositionColorShader);RenderSystem.setShaderColor(1,1,1,1);
try{
// 16384 is 128 squared, so effects farther than 128 blocks are skipped.
for(BeamPayload.Effect effect:effects){if(effect.center().distanceToSqr(event.getCamera().getPosition())>16384)continue;float age=mc.level.getGameTime()-effect.started()+partial;Vec3 offset=effect.center().subtract(event.getCamera().getPosition());Matrix4f matrix=new Matrix4f(event.getPoseStack().last().pose()).translate((float)offset.x,(float)offset.y,(float)offset.z);BufferBuilder b=Tesselator.getInstance().begin(VertexFormat.Mode.QUADS,DefaultVertexFormat.POSITION_COLOR);
// Phase 0 is the charging warning; any other phase draws the impact column.
if(effect.phase()==0)warning(b,matrix,effect.center(),age,6,BeamPayload.WARNING_TICKS);else impact(b,matrix,effect.center(),age);BufferUploader.drawWithShader(b.buildOrThrow());}
// A strike shows from its warning time until 18 ticks after impact, which is when the lightning
// fade reaches 0. Example: warning 20, impact 40 and patternAge 30 give warning 10 and age -10.
for(GeumrubolmoEntity boss:bosses)for(int i=0;i<boss.strikeCount();i++)for(int slot=0;slot<boss.simultaneousStrikes();slot++){float age=boss.patternAge()+partial-boss.pattern().impact(i),warning=boss.patternAge()+partial-boss.pattern().warning(i);if(warning<0||age>=18)continue;Vec3 center=boss.strikePoint(i,slot),offset=center.subtract(event.getCamera().getPosition());Matrix4f matrix=new Matrix4f(event.getPoseStack().last().pose()).translate((float)offset.x,(float)offset.y,(float)offset.z);BufferBuilder b=Tesselator.getInstance().begin(VertexFormat.Mode.QUADS,DefaultVertexFormat.POSITION_COLOR);
// Before impact, the warning charges over impact minus warning, which is 20 ticks in the example,
// so charge is 0.5.
if(age<0)warning(b,matrix,center,warning,5,boss.pattern().impact(i)-boss.pattern().warning(i));else lightning(b,matrix,center,age,5);BufferUploader.drawWithShader(b.buildOrThrow());}
}finally{RenderSystem.depthMask(true);RenderSystem.enableCull();RenderSystem.defaultBlendFunc();RenderSystem.disableBlend();}}
/**
 * fade falls from 1 at impact to 0 at 18 ticks. Three strands climb 20 segments of 4 blocks to
 * y=80, swinging wider as k grows, with a branch at every fourth joint; the last ring expands 0.7
 * blocks per tick.
 */
private static void lightning(BufferBuilder b,Matrix4f m,Vec3 center,float age,float radius){float fade=Mth.clamp(1-age/18,0,1);for(int strand=0;strand<3;strand++){float px=0,pz=0,py=0;for(int k=1;k<=20;k++){float y=k*4,x=(float)Math.sin(k*2.17+strand*3.1)*(.5f+k*.22f),z=(float)Math.cos(k*1.81+strand*2.7)*(.5f+k*.19f);bolt(b,m,px,py,pz,x,y,z,.10f+strand*.04f,fade);if(k%4==0)bolt(b,m,x,y,z,x+6*(strand-1),y-9,z+6,.065f,fade*.7f);px=x;pz=z;py=y;}}ring(b,m,center,radius,.22f,.80f,.04f,.08f,fade);ring(b,m,center,1+age*.7f,.15f,.65f,.09f,.08f,fade*.6f);}
/**
 * Two crossed quads, one widened along x and one along z, keep the segment visible from any
 * horizontal angle.
 */
private static void bolt(BufferBuilder b,Matrix4f m,float x,float y,float z,float x2,float y2,float z2,float w,float fade){for(int axis=0;axis<2;axis++){float sx=axis==0?w:0,sz=axis==1?w:0;vertex(b,m,x-sx,y,z-sz,.88f,.19f,.13f,fade);vertex(b,m,x+sx,y,z+sz,.95f,.40f,.24f,fade);vertex(b,m,x2+sx,y2,z2+sz,.95f,.32f,.20f,fade);vertex(b,m,x2-sx,y2,z2-sz,.70f,.025f,.06f,fade);}}
/**
 * charge runs from 0 to 1 over duration, and pulse swings between 0.65 and 0.9. The third ring
 * shrinks toward 0.15 as charge rises.
 */
private static void warning(BufferBuilder b,Matrix4f m,Vec3 center,float age,float radius,float duration){float charge=Mth.clamp(age/duration,0,1),pulse=.65f+.25f*(float)Math.pow(Math.sin(age*.18),2);ring(b,m,center,radius,.28f,.82f,.025f,.055f,.95f);ring(b,m,center,radius+.3f,.30f,.10f,.003f,.012f,.70f);ring(b,m,center,Math.max(.15f,radius*(1-charge)),.13f,.73f,.31f,.23f,.85f);
// Twelve spokes are spaced every 30 degrees, each with a rim strip that rises from 2 to 8 blocks
// with charge. The strips use vertex directly, so they stay at the centre's height instead of
// following the terrain.
for(int i=0;i<12;i++){double a=i*Math.PI/6;float x=(float)Math.cos(a),z=(float)Math.sin(a);groundLine(b,m,center,x*.30f,z*.30f,x*(radius-.30f),z*(radius-.30f),.045f,.45f,.010f,.035f,.35f+charge*.30f);float height=2+6*charge,px=x*(radius-.2f),pz=z*(radius-.2f),sx=-z*.065f,sz=x*.065f;vertex(b,m,px-sx,.1f,pz-sz,.70f,.025f,.07f,pulse);vertex(b,m,px+sx,.1f,pz+sz,.70f,.025f,.07f,pulse);vertex(b,m,px+sx,height,pz+sz,.60f,.012f,.035f,.10f);vertex(b,m,px-sx,height,pz-sz,.60f,.012f,.035f,.10f);}
// Each of the 40 slices repeats the centre vertex so that its quad draws as a triangle. The disc
// sinks from y=26 to 18 and widens from radius 1 to 3.2 as charge reaches 1.
cylinder(b,m,.15f+charge*.18f,30,.16f,.002f,.014f,.20f+charge*.25f);for(int i=0;i<40;i++){double a=i*Math.PI/20,c=(i+1)*Math.PI/20;float r=1+charge*2.2f,y=18+8*(1-charge);vertex(b,m,0,y,0,.022f,.002f,.008f,.92f);vertex(b,m,(float)Math.cos(a)*r,y,(float)Math.sin(a)*r,.035f,.002f,.010f,.90f);vertex(b,m,(float)Math.cos(c)*r,y,(float)Math.sin(c)*r,.035f,.002f,.010f,.90f);vertex(b,m,0,y,0,.022f,.002f,.008f,.92f);}}
private static void impact(BufferBuilder b,Matrix4f m,Vec3 center,float age){impact(b,m,center,age,6);}
private static void impact(BufferBuilder b,Matrix4f m,Vec3 center,float age,float hitRadius){
float fade=Mth.clamp(1-age/18,0,1);
cylinder(b,m,2.6f,96,.34f,.004f,.025f,.12f*fade);
// Seven strands climb 24 segments of 4 blocks to y=96, with a radius that wobbles with age; each
// quad is widened across the strand's start angle.
for(int i=0;i<7;i++){double a=i*Math.PI*2/7;float px=(float)Math.cos(a)*1.05f,pz=(float)Math.sin(a)*1.05f,py=0;
for(int j=1;j<=24;j++){float y=j*4,radius=1.05f+(float)Math.sin(i*2.3+j*1.7+age*.05)*.62f;double twist=a+.22*Math.sin(i+j*1.4);float x=(float)Math.cos(twist)*radius,z=(float)Math.sin(twist)*radius,w=.10f+.08f*(float)Math.abs(Math.sin(i*1.7+j)),sx=(float)-Math.sin(a)*w,sz=(float)Math.cos(a)*w;vertex(b,m,px-sx,py,pz-sz,.66f,.012f,.037f,.75f*fade);vertex(b,m,px+sx,py,pz+sz,.90f,.028f,.055f,.70f*fade);vertex(b,m,x+sx,y,z+sz,.78f,.012f,.035f,.55f*fade);vertex(b,m,x-sx,y,z-sz,.46f,.003f,.016f,.40f*fade);px=x;pz=z;py=y;}}
// The dark core fades when the camera is horizontally inside it.
Vec3 camera=Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();double dx=camera.x-center.x,dz=camera.z-center.z;
cylinder(b,m,.32f,96,.025f,.002f,.008f,(dx*dx+dz*dz<1?.12f:.92f)*fade);
ring(b,m,center,hitRadius,.14f,.72f,.018f,.035f,fade);ring(b,m,center,1+age*.7f,.22f,.45f,.008f,.024f,.65f*fade);
}
/**
 * Open tube of 32 quads; top alpha is 20% of the base, so the column fades upward.
 */
private static void cylinder(BufferBuilder b,Matrix4f m,float radius,float height,float r,float g,float blue,float alpha){for(int i=0;i<32;i++){double a=i*Math.PI/16,c=(i+1)*Math.PI/16;float x=(float)Math.cos(a)*radius,z=(float)Math.sin(a)*radius,x2=(float)Math.cos(c)*radius,z2=(float)Math.sin(c)*radius;vertex(b,m,x,0,z,r,g,blue,alpha);vertex(b,m,x2,0,z2,r,g,blue,alpha);vertex(b,m,x2,height,z2,r,g,blue,alpha*.20f);vertex(b,m,x,height,z,r,g,blue,alpha*.20f);}}
/**
 * Skipping indices 10 and 11 of every 12 leaves 8 gaps, so the ring is dashed. Each quad spans
 * from radius-width out to radius.
 */
private static void ring(BufferBuilder b,Matrix4f m,Vec3 center,float radius,float width,float r,float g,float blue,float alpha){for(int i=0;i<96;i++){if(i%12==10||i%12==11)continue;double a=i*Math.PI/48,a2=(i+1)*Math.PI/48;groundVertex(b,m,center,(float)Math.cos(a)*(radius-width),(float)Math.sin(a)*(radius-width),r,g,blue,alpha);groundVertex(b,m,center,(float)Math.cos(a2)*(radius-width),(float)Math.sin(a2)*(radius-width),r,g,blue,alpha);groundVertex(b,m,center,(float)Math.cos(a2)*radius,(float)Math.sin(a2)*radius,r,g,blue,alpha);groundVertex(b,m,center,(float)Math.cos(a)*radius,(float)Math.sin(a)*radius,r,g,blue,alpha);}}
/**
 * (sx,sz) is the line's normal in the ground plane, scaled to half the width.
 */
private static void groundLine(BufferBuilder b,Matrix4f m,Vec3 center,float x,float z,float x2,float z2,float width,float r,float g,float blue,float alpha){float dx=x2-x,dz=z2-z,len=(float)Math.sqrt(dx*dx+dz*dz),sx=-dz/len*width/2,sz=dx/len*width/2;groundVertex(b,m,center,x+sx,z+sz,r,g,blue,alpha);groundVertex(b,m,center,x2+sx,z2+sz,r,g,blue,alpha);groundVertex(b,m,center,x2-sx,z2-sz,r,g,blue,alpha);groundVertex(b,m,center,x-sx,z-sz,r,g,blue,alpha);}
/**
 * Height is the MOTION_BLOCKING surface above center.y, clamped to ±6, or 0 in unloaded chunks.
 * For example, a centre at 64 over ground at 66 gives 2, then 0.045 is added to avoid flicker
 * against the surface.
 */
private static void groundVertex(BufferBuilder b,Matrix4f m,Vec3 center,float x,float z,float r,float g,float blue,float alpha){ClientLevel level=Minecraft.getInstance().level;var p=BlockPos.containing(center.x+x,center.y,center.z+z);float y=level.hasChunkAt(p)?Mth.clamp((float)(level.getHeight(Heightmap.Types.MOTION_BLOCKING,p.getX(),p.getZ())-center.y),-6,6):0;vertex(b,m,x,y+.045f,z,r,g,blue,alpha);}
private static void vertex(BufferBuilder b,Matrix4f m,float x,float y,float z,float r,float g,float blue,float alpha){b.addVertex(m,x,y,z).setColor(r,g,blue,alpha);}
/**
 * Phase-1 effects within 7 blocks (49 is 7 squared) flash red bars over the top and bottom thirds
 * of the screen. alpha falls from 75 to 0 over 12 ticks, giving 37 at age 6, and fills the top
 * byte of the ARGB colour.
 */
@SubscribeEvent public static void screen(RenderGuiEvent.Post event){Minecraft mc=Minecraft.getInstance();if(mc.player==null)return;for(BeamPayload.Effect e:BeamPayload.active(mc.level)){if(e.phase()!=1||e.center().distanceToSqr(mc.player.position())>49)continue;float age=mc.level.getGameTime()-e.started()+mc.getTimer().getGameTimeDeltaPartialTick(false);int alpha=(int)(75*Math.max(0,1-age/12));if(alpha>0){GuiGraphics g=event.getGuiGraphics();int w=g.guiWidth(),h=g.guiHeight();g.fillGradient(0,0,w,h/3,alpha<<24|0x39000b,0x39000b);g.fillGradient(0,h*2/3,w,h,0x39000b,alpha<<24|0x39000b);}}}}
