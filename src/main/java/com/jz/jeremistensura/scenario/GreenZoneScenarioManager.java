/*
 * Runs a server-side survival event in the overworld. start seals a square arena with barrier
 * blocks, paints concrete pads as capacity-limited safe zones and spawns NPCs, then tick drives
 * the event from the server loop. All state sits in static fields; it is saved through
 * GreenZoneScenarioData and reloaded by ensureServer when a new server instance is first seen, so
 * each public entry point calls ensureServer before reading state. Zones are lost one per new day,
 * or when their pads are broken or exploded; once none remain the event turns into an emergency
 * horde phase. Either ending pays coins to participants, and end removes zones, tracked mobs and
 * the barrier.
 */
package com.jz.jeremistensura.scenario;

import com.jz.jeremistensura.incarnation.NpcIncarnationData;
import com.jz.jeremistensura.incarnation.NpcIncarnationEntity;
import com.jz.jeremistensura.incarnation.NpcIncarnationManager;
import com.jz.jeremistensura.nebula.CoinManager;
import com.jz.jeremistensura.registry.ModBlocks;
import com.jz.jeremistensura.story.StoryEventContext;
import com.jz.jeremistensura.story.StoryEventDispatcher;
import com.jz.jeremistensura.story.StoryEventType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static members; the private constructor prevents instances, so one scenario runs per
 * loaded class at a time.
 */
public final class GreenZoneScenarioManager {
  /**
   * SEVEN_DAYS is 7 × 24,000 game ticks, counted from the stored start time. The walls stand
   * ARENA_RADIUS blocks from the centre on each axis, from 4 below to 18 above the centre's
   * height.
   */
  private static final long SEVEN_DAYS = 168_000L; private static final int ARENA_RADIUS = 72; private static final int BARRIER_MIN_OFFSET = -4; private static final int BARRIER_MAX_OFFSET = 18;
  /**
   * Entity types in this tag count as humanoid NPCs, which are herded into zones and made to
   * defend them.
   */
  private static final TagKey<EntityType<?>> HUMAN_LIKE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura","human_like"));
  /**
   * Entity types in this tag count as hostile, alongside any Enemy and any mob tagged by this
   * class.
   */
  private static final TagKey<EntityType<?>> HOSTILE_MONSTER = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura","hostile_monster"));
  /**
   * Order matters: rollScenarioMob picks by index with fixed weights, and an id missing from the
   * registry makes spawnScenarioMob return null.
   */
  private static final List<ResourceLocation> SCENARIO_MOBS = List.of(ResourceLocation.fromNamespaceAndPath("tensura","phantaspore"), ResourceLocation.fromNamespaceAndPath("tensura","beast_gnome"), ResourceLocation.fromNamespaceAndPath("tensura","evil_centipede"), ResourceLocation.fromNamespaceAndPath("tensura","tempest_serpent"), ResourceLocation.fromNamespaceAndPath("tensura","war_gnome"));
  /**
   * WAVE tracks emergency mobs, NIGHT_MONSTERS the night spawns discarded at daybreak,
   * PARTICIPANTS the players held by the barrier and rewarded, and BARRIER_BLOCKS the wall
   * positions known to hold the barrier block. activeServer records which server this state
   * belongs to.
   */
  private static final List<Zone> ZONES = new ArrayList<>(); private static final Set<UUID> WAVE = new HashSet<>(); private static final Set<UUID> NIGHT_MONSTERS = new HashSet<>(); private static final Set<UUID> PARTICIPANTS = new HashSet<>(); private static final Set<BlockPos> BARRIER_BLOCKS = new HashSet<>(); private static UUID scenarioId; private static BlockPos arenaCenter; private static long started; private static long lastDay; private static boolean active; private static boolean emergency; private static int emergencySpawnRemaining; private static MinecraftServer activeServer;
  /**
   * A 5×5 concrete pad one block below center; capacity is the largest number of non-hostile
   * living entities it holds while staying safe.
   */
  private static final class Zone {
    /**
     * enteredAt keeps the tick each current occupant was first seen, used to find the newest
     * arrival; overflowTarget is the occupant being driven out; lastOverflowWarning throttles the
     * warning to that occupant.
     */
    private final BlockPos center; private final int capacity; private final Map<UUID,Long> enteredAt = new LinkedHashMap<>(); private boolean safe; private UUID overflowTarget; private long lastOverflowWarning;
    /**
     * New zones count as safe until the first updateZones pass counts occupants.
     */
    private Zone(BlockPos center,int capacity){this.center=center;this.capacity=capacity;this.safe=true;}
  }
  private GreenZoneScenarioManager(){}
  /**
   * Returns false and changes nothing if the source is null, outside the overworld, or a scenario
   * is already active. Participants are all overworld players, falling back to the source. Zone
   * count is four per participant plus eight, clamped to 8..24: 3 players give 20, 5 players give
   * 28 clamped to 24. Zone i sits at angle 2πi/count on a ring of radius 22, 31, 40 or 49 by i%4,
   * on the surface, with capacity 1 to 4. Eight grade B NPCs carrying scenarioId spawn within 20
   * blocks of the centre on each axis.
   */
  public static boolean start(ServerPlayer source){if(source==null||!source.level().dimension().equals(Level.OVERWORLD)||source.getServer()==null)return false;ensureServer(source.getServer()); if(active)return false; ServerLevel level=source.serverLevel(); active=true;emergency=false;scenarioId=UUID.randomUUID(); arenaCenter=level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,source.blockPosition()); started=level.getGameTime(); lastDay=level.getDayTime()/24_000L; ZONES.clear();WAVE.clear();NIGHT_MONSTERS.clear();PARTICIPANTS.clear();BARRIER_BLOCKS.clear(); for(ServerPlayer p:level.players())PARTICIPANTS.add(p.getUUID()); if(PARTICIPANTS.isEmpty())PARTICIPANTS.add(source.getUUID()); buildArenaBarrier(level); int count=Math.max(8,Math.min(24,PARTICIPANTS.size()*4+8)); for(int i=0;i<count;i++){double a=Math.PI*2.0*i/count; int radius=22+(i%4)*9; BlockPos p=level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,arenaCenter.offset((int)Math.round(Math.cos(a)*radius),0,(int)Math.round(Math.sin(a)*radius)));Zone z=new Zone(p,1+level.getRandom().nextInt(4));ZONES.add(z);paint(level,z,true);} for(int i=0;i<8;i++) NpcIncarnationManager.spawn(level,arenaCenter.offset(level.getRandom().nextInt(41)-20,0,level.getRandom().nextInt(41)-20),WorldScenarioManager.Grade.B,NpcIncarnationData.ScenarioScope.REGIONAL,scenarioId);persist(source.getServer());announce(source.getServer(),"MAIN SCENARIO #3 — GREEN ZONE","The arena is sealed. Occupy a Green Zone and survive seven days. Each zone permits 1–4 non-hostile entities; overcrowded zones turn red. Reward: 1000 Coins.");return true;}
  /**
   * Called each server tick. Cadence: arena every 5 ticks, save every 20, zones every 10, NPC
   * guidance every 20, night spawns every 100 while fewer than 96 are tracked. The emergency
   * branch replaces the rest of the tick. A new day removes one random zone but never the last, so
   * the daily loss alone never starts the emergency. Night is day-cycle time 13,000 to 23,000;
   * outside it every tracked night monster is discarded. Completion comes 168,000 game ticks after
   * start.
   */
  public static void tick(MinecraftServer server){if(server==null)return;ensureServer(server);if(!active)return;ServerLevel level=server.overworld();long now=level.getGameTime();if(now%5L==0L)enforceArena(level);if(now%20L==0L)persist(server);if(emergency){tickEmergency(server,level);return;}if(ZONES.isEmpty()){beginEmergency(server,level);return;}long day=level.getDayTime()/24_000L;if(day>lastDay){lastDay=day;if(ZONES.size()>1)destroy(level,ZONES.remove(level.getRandom().nextInt(ZONES.size())));}boolean night=level.getDayTime()%24_000L>=13_000L&&level.getDayTime()%24_000L<=23_000L;if(now%10L==0L)updateZones(level,now);if(now%20L==0L)guideHumanoidsToZones(level);if(night&&now%100L==0L&&NIGHT_MONSTERS.size()<96)spawnNightWave(level);if(!night&&!NIGHT_MONSTERS.isEmpty()){for(UUID id:NIGHT_MONSTERS){Entity e=level.getEntity(id);if(e!=null)e.discard();}NIGHT_MONSTERS.clear();}if(now-started>=SEVEN_DAYS)complete(server,1000,"Green Zone cleared after seven days.");}
  /**
   * Returns true, meaning the hit should be cancelled, only when a living hostile attacker hits a
   * target standing in a safe zone; other attackers, red zones and the emergency phase all let
   * damage through.
   */
  public static boolean blockIncomingDamage(LivingEntity target,Entity attacker){if(target==null||target.level().getServer()==null)return false;ensureServer(target.level().getServer());if(!active||emergency||!target.level().dimension().equals(Level.OVERWORLD))return false;if(!(attacker instanceof LivingEntity living)||!isHostile(living))return false;Zone zone=zoneAt(target.position());return zone!=null&&zone.safe;}
  /**
   * Breaking any block within 2 blocks horizontally and 1 vertically of a zone center, which
   * covers its pad, destroys that zone; only the first match is removed. Losing the last zone
   * starts the emergency, otherwise the state is saved.
   */
  public static void onBlockBroken(ServerPlayer player,BlockPos pos){if(player==null||player.getServer()==null)return;ensureServer(player.getServer());if(!active||emergency||!player.level().dimension().equals(Level.OVERWORLD))return;Iterator<Zone> it=ZONES.iterator();while(it.hasNext()){Zone z=it.next();if(Math.abs(pos.getX()-z.center.getX())<=2&&Math.abs(pos.getZ()-z.center.getZ())<=2&&Math.abs(pos.getY()-z.center.getY())<=1){it.remove();destroy(player.serverLevel(),z);break;}}if(ZONES.isEmpty())beginEmergency(player.getServer(),player.serverLevel());else persist(player.getServer());}
  /**
   * Uses the same box test as onBlockBroken against every exploded position, so one blast can
   * remove several zones. Barrier positions are removed from the given list in place, so only a
   * mutable list that the explosion goes on to use keeps the walls standing.
   */
  public static void onExplosion(ServerLevel level,List<BlockPos> affected){if(level==null||level.getServer()==null||affected==null)return;ensureServer(level.getServer());if(!active||emergency||!level.dimension().equals(Level.OVERWORLD))return;ZONES.removeIf(z->{boolean hit=affected.stream().anyMatch(p->Math.abs(p.getX()-z.center.getX())<=2&&Math.abs(p.getZ()-z.center.getZ())<=2&&Math.abs(p.getY()-z.center.getY())<=1);if(hit)destroy(level,z);return hit;});affected.removeIf(BARRIER_BLOCKS::contains);if(ZONES.isEmpty())beginEmergency(level.getServer(),level);else persist(level.getServer());}
  /**
   * Iterates a copy because zones can be removed elsewhere. Occupants are living non-hostile
   * entities in the zone box; enteredAt keeps first-seen ticks and drops those who left. The zone
   * is safe while occupants do not exceed capacity. Otherwise the occupant with the latest entry
   * tick is the target: with capacity 2 and entries at 100, 110 and 130, the one seen at 130 is
   * chased out. A player target is warned on a new target or after 40 ticks. The pad is repainted
   * each pass to match.
   */
  private static void updateZones(ServerLevel level,long now){for(Zone z:List.copyOf(ZONES)){AABB area=zoneArea(z);List<LivingEntity> occupants=level.getEntitiesOfClass(LivingEntity.class,area,e->e.isAlive()&&!isHostile(e));Set<UUID> current=new HashSet<>();for(LivingEntity e:occupants){current.add(e.getUUID());z.enteredAt.putIfAbsent(e.getUUID(),now);}z.enteredAt.keySet().removeIf(id->!current.contains(id));z.safe=occupants.size()<=z.capacity;if(z.safe){z.overflowTarget=null;protectSafeZone(level,z,occupants);}else if(occupants.size()>z.capacity){LivingEntity newcomer=occupants.stream().max(Comparator.comparingLong(e->z.enteredAt.getOrDefault(e.getUUID(),now))).orElse(null);if(newcomer!=null){boolean changedTarget=!newcomer.getUUID().equals(z.overflowTarget);z.overflowTarget=newcomer.getUUID();orderZoneDefenders(occupants,newcomer);if(newcomer instanceof ServerPlayer player&&(changedTarget||now-z.lastOverflowWarning>=40L)){z.lastOverflowWarning=now;player.displayClientMessage(Component.literal("This Green Zone is over capacity. Its occupants are forcing out the newest arrival.").withStyle(ChatFormatting.RED),true);}}}paint(level,z,z.safe);}}
  /**
   * Resistance with amplifier 4 lasts 25 ticks and is renewed every 10-tick pass, so it holds
   * while occupants stay. Occupant mobs drop non-hostile targets; humanoid NPCs drop all targets
   * and walk to within 1.5 blocks of the centre (2.25 squared). Hostiles in the zone box widened
   * by 8 drop targets standing in this zone; those within 7 horizontal blocks (49 squared) are
   * sent toward a point 9 blocks out on their bearing and knocked 0.55 outward and 0.15 up, a
   * hostile exactly on the centre being pushed along +X.
   */
  private static void protectSafeZone(ServerLevel level,Zone zone,List<LivingEntity> occupants){Vec3 center=Vec3.atCenterOf(zone.center);for(LivingEntity occupant:occupants){occupant.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,25,4,false,false));if(occupant instanceof Mob mob){if(mob.getTarget()!=null&&!isHostile(mob.getTarget()))mob.setTarget(null);if(isHumanoidNpc(mob)){mob.setTarget(null);if(mob.position().subtract(center).horizontalDistanceSqr()>2.25)mob.getNavigation().moveTo(center.x,zone.center.getY(),center.z,1.35);else mob.getNavigation().stop();}}}AABB area=zoneArea(zone).inflate(8.0);for(Mob hostile:level.getEntitiesOfClass(Mob.class,area,GreenZoneScenarioManager::isHostile)){if(hostile.getTarget()!=null&&zoneAt(hostile.getTarget().position())==zone)hostile.setTarget(null);Vec3 away=new Vec3(hostile.getX()-center.x,0.0,hostile.getZ()-center.z);if(away.horizontalDistanceSqr()>49.0)continue;hostile.setTarget(null);if(away.horizontalDistanceSqr()<0.01)away=new Vec3(1.0,0.0,0.0);Vec3 destination=center.add(away.normalize().scale(9.0));hostile.getNavigation().moveTo(destination.x,destination.y,destination.z,1.7);hostile.setDeltaMovement(away.normalize().scale(0.55).add(0.0,0.15,0.0));}}
  /**
   * Only humanoid NPC mobs other than the newcomer are turned on it; players and other entities in
   * the zone are left alone.
   */
  private static void orderZoneDefenders(List<LivingEntity> occupants,LivingEntity newcomer){for(LivingEntity occupant:occupants){if(occupant==newcomer||!(occupant instanceof Mob mob)||!isHumanoidNpc(occupant))continue;mob.setTarget(newcomer);mob.getNavigation().moveTo(newcomer,1.45);}}
  /**
   * Humanoid non-hostile mobs within 72 blocks horizontally and 32 vertically of the arena centre,
   * and not already in a zone, walk to the nearest zone that is safe or whose tracked occupants
   * are below capacity; if none qualifies, to the nearest zone at all. Distances are measured to
   * the centre of the zone's block.
   */
  private static void guideHumanoidsToZones(ServerLevel level){if(ZONES.isEmpty()||arenaCenter==null)return;AABB arena=new AABB(arenaCenter).inflate(ARENA_RADIUS,32,ARENA_RADIUS);for(Mob mob:level.getEntitiesOfClass(Mob.class,arena,e->e.isAlive()&&!isHostile(e)&&isHumanoidNpc(e))){if(zoneAt(mob.position())!=null)continue;Zone target=ZONES.stream().filter(z->z.safe||z.enteredAt.size()<z.capacity).min(Comparator.comparingDouble(z->mob.distanceToSqr(z.center.getX()+0.5,z.center.getY(),z.center.getZ()+0.5))).orElseGet(()->ZONES.stream().min(Comparator.comparingDouble(z->mob.distanceToSqr(z.center.getX()+0.5,z.center.getY(),z.center.getZ()+0.5))).orElse(null));if(target==null)continue;mob.setTarget(null);mob.getNavigation().moveTo(target.center.getX()+0.5,target.center.getY(),target.center.getZ()+0.5,1.5);}}
  private static boolean isHumanoidNpc(LivingEntity entity){return entity instanceof NpcIncarnationEntity||entity.getType().is(HUMAN_LIKE);}
  /**
   * Null is never hostile. The persistent-data flags make every mob spawned by this class hostile
   * even when its type is neither an Enemy nor in the tag.
   */
  private static boolean isHostile(LivingEntity e){if(e==null)return false;return e instanceof Enemy||e.getType().is(HOSTILE_MONSTER)||e.getPersistentData().getBoolean("JeremisGreenZoneMonster")||e.getPersistentData().getBoolean("JeremisEmergencyDefense");}
  /**
   * zoneAt returns the first zone in list order whose box holds the point. The box reaches 2.75
   * blocks out horizontally and 2 vertically from the centre block, covering the pad below.
   * enforceArena pulls back only participants online in this level, plus this scenario's NPCs
   * found within 168 blocks horizontally.
   */
  private static Zone zoneAt(Vec3 pos){if(pos==null)return null;for(Zone z:ZONES)if(zoneArea(z).contains(pos))return z;return null;}private static AABB zoneArea(Zone z){return new AABB(z.center).inflate(2.75,2.0,2.75);}private static void enforceArena(ServerLevel level){if(arenaCenter==null)return;for(UUID id:List.copyOf(PARTICIPANTS)){ServerPlayer player=level.getServer().getPlayerList().getPlayer(id);if(player!=null&&player.level()==level&&moveInsideArena(level,player))player.displayClientMessage(Component.literal("The scenario barrier prevents escape.").withStyle(ChatFormatting.RED),true);}if(scenarioId==null)return;AABB search=new AABB(arenaCenter).inflate(ARENA_RADIUS+96,64,ARENA_RADIUS+96);for(NpcIncarnationEntity npc:level.getEntitiesOfClass(NpcIncarnationEntity.class,search,e->e.scenarioId().map(scenarioId::equals).orElse(false)))moveInsideArena(level,npc);}
  // Anything farther than 69 blocks from the centre is pulled back to 65 blocks, on the same bearing.
  private static boolean moveInsideArena(ServerLevel level,LivingEntity e){double dx=e.getX()-(arenaCenter.getX()+0.5),dz=e.getZ()-(arenaCenter.getZ()+0.5);if(dx*dx+dz*dz<=(ARENA_RADIUS-3.0)*(ARENA_RADIUS-3.0))return false;Vec3 dir=new Vec3(dx,0,dz);if(dir.lengthSqr()<.01)dir=new Vec3(1,0,0);Vec3 safe=Vec3.atCenterOf(arenaCenter).add(dir.normalize().scale(ARENA_RADIUS-7.0));BlockPos pos=level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,BlockPos.containing(safe.x,arenaCenter.getY(),safe.z));if(e instanceof ServerPlayer p)p.teleportTo(level,pos.getX()+.5,pos.getY(),pos.getZ()+.5,Set.of(),p.getYRot(),p.getXRot());else e.teleportTo(pos.getX()+.5,pos.getY(),pos.getZ()+.5);if(e instanceof Mob mob){mob.getNavigation().stop();mob.setTarget(null);}return true;}
  /**
   * Each wall is 145 blocks long and 23 layers high. Only air in loaded chunks is replaced, with
   * flag 2 so clients see it without neighbour updates, and each placed position is recorded so
   * explosions spare it and end can remove it.
   */
  private static void buildArenaBarrier(ServerLevel level){if(arenaCenter==null)return;for(int y=BARRIER_MIN_OFFSET;y<=BARRIER_MAX_OFFSET;y++)for(int i=-ARENA_RADIUS;i<=ARENA_RADIUS;i++){placeBarrier(level,arenaCenter.offset(i,y,-ARENA_RADIUS));placeBarrier(level,arenaCenter.offset(i,y,ARENA_RADIUS));placeBarrier(level,arenaCenter.offset(-ARENA_RADIUS,y,i));placeBarrier(level,arenaCenter.offset(ARENA_RADIUS,y,i));}}private static void placeBarrier(ServerLevel level,BlockPos pos){if(!level.hasChunkAt(pos)||!level.getBlockState(pos).isAir())return;if(level.setBlock(pos,ModBlocks.DOKKAEBI_BARRIER.get().defaultBlockState(),2))BARRIER_BLOCKS.add(pos.immutable());}
  /**
   * Does nothing for the server already in use; a different instance gets wiped static state and
   * then whatever was last saved.
   */
  private static void ensureServer(MinecraftServer server){if(activeServer==server)return;resetRuntime();activeServer=server;restore(server,GreenZoneScenarioData.get(server).state());}
  /**
   * Leaves activeServer as is, so ensureServer does not reload after end calls this.
   */
  private static void resetRuntime(){ZONES.clear();WAVE.clear();NIGHT_MONSTERS.clear();PARTICIPANTS.clear();BARRIER_BLOCKS.clear();scenarioId=null;arenaCenter=null;started=0;lastDay=0;active=false;emergency=false;emergencySpawnRemaining=0;}
  /**
   * Runs once; later calls return at once. The spawn budget is 60 per participant clamped to
   * 60..180: 1 player gives 60, 4 give 240 clamped to 180. started is reset so the 24,000-tick
   * (20-minute) limit counts from here.
   */
  private static void beginEmergency(MinecraftServer server,ServerLevel level){if(emergency)return;emergency=true;WAVE.clear();emergencySpawnRemaining=Math.min(180,Math.max(60,PARTICIPANTS.size()*60));announce(server,"HIDDEN SCENARIO — EMERGENCY DEFENSE (B-)","Every Green Zone was destroyed. Defeat the Tensura monster horde within 20 minutes or die. Reward: 2000 Coins.");started=level.getGameTime();persist(server);}
  /**
   * Spawns up to 8 mobs a tick around a random online participant, or the arena centre if none.
   * The budget drops even when a spawn fails, so failures are not retried. Every 10 ticks dead or
   * unloaded mobs leave WAVE; an empty WAVE with no budget left is a win. At the time limit,
   * online participants in this level are killed and the event ends unrewarded.
   */
  private static void tickEmergency(MinecraftServer server,ServerLevel level){int batch=Math.min(8,emergencySpawnRemaining);for(int i=0;i<batch;i++){ServerPlayer target=randomOnlineParticipant(level);BlockPos origin=target==null?arenaCenter:target.blockPosition();Mob mob=spawnScenarioMob(level,origin,true);if(mob!=null)WAVE.add(mob.getUUID());emergencySpawnRemaining--;}if(level.getGameTime()%10L!=0L)return;WAVE.removeIf(id->{Entity e=level.getEntity(id);return e==null||!e.isAlive();});if(emergencySpawnRemaining<=0&&WAVE.isEmpty()){complete(server,2000,"Emergency Defense cleared.");return;}if(level.getGameTime()-started>=24_000L){for(UUID id:PARTICIPANTS){ServerPlayer player=server.getPlayerList().getPlayer(id);if(player!=null&&player.level()==level)player.kill();}end(level);}}
  /**
   * Three mobs per participant online in this level for each call.
   */
  private static void spawnNightWave(ServerLevel level){for(UUID id:PARTICIPANTS){ServerPlayer p=level.getServer().getPlayerList().getPlayer(id);if(p==null||p.level()!=level)continue;for(int i=0;i<3;i++){Mob mob=spawnScenarioMob(level,p.blockPosition(),false);if(mob!=null)NIGHT_MONSTERS.add(mob.getUUID());}}}

  /**
   * Emergency mobs land 18 to 46 blocks from the origin, night mobs 18 to 30, then each axis is
   * clamped to 4 blocks inside the walls and the height set to the surface. The persistent tags
   * mark the mob hostile and tie it to the scenario. Returns null when the type is unknown, not a
   * Mob, or the level refuses the entity.
   */
  private static Mob spawnScenarioMob(ServerLevel level,BlockPos around,boolean emergencyMob){ResourceLocation id=rollScenarioMob(level);EntityType<?> type=BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);Entity raw=type==null?null:type.create(level);if(!(raw instanceof Mob mob))return null;double angle=level.getRandom().nextDouble()*Math.PI*2.0;double radius=emergencyMob?18.0+level.getRandom().nextDouble()*28.0:18.0+level.getRandom().nextDouble()*12.0;int x=around.getX()+(int)Math.round(Math.cos(angle)*radius),z=around.getZ()+(int)Math.round(Math.sin(angle)*radius);if(arenaCenter!=null){x=Math.max(arenaCenter.getX()-ARENA_RADIUS+4,Math.min(arenaCenter.getX()+ARENA_RADIUS-4,x));z=Math.max(arenaCenter.getZ()-ARENA_RADIUS+4,Math.min(arenaCenter.getZ()+ARENA_RADIUS-4,z));}BlockPos pos=level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,new BlockPos(x,around.getY(),z));mob.moveTo(pos.getX()+.5,pos.getY(),pos.getZ()+.5,level.getRandom().nextFloat()*360.0F,0.0F);ServerPlayer target=randomOnlineParticipant(level);if(target!=null)mob.setTarget(target);mob.getPersistentData().putBoolean(emergencyMob?"JeremisEmergencyDefense":"JeremisGreenZoneMonster",true);mob.getPersistentData().putUUID("JeremisGreenZoneScenario",scenarioId==null?UUID.randomUUID():scenarioId);return level.addFreshEntity(mob)?mob:null;}
  /**
   * Weights by list order are 35, 25, 18, 15 and 7 percent of a roll from 0 to 99.
   */
  private static ResourceLocation rollScenarioMob(ServerLevel level){int roll=level.getRandom().nextInt(100);if(roll<35)return SCENARIO_MOBS.get(0);if(roll<60)return SCENARIO_MOBS.get(1);if(roll<78)return SCENARIO_MOBS.get(2);if(roll<93)return SCENARIO_MOBS.get(3);return SCENARIO_MOBS.get(4);}
  /**
   * Picks uniformly among participants online in this level; null when none are.
   */
  private static ServerPlayer randomOnlineParticipant(ServerLevel level){List<ServerPlayer>c=new ArrayList<>();for(UUID id:PARTICIPANTS){ServerPlayer p=level.getServer().getPlayerList().getPlayer(id);if(p!=null&&p.level()==level)c.add(p);}return c.isEmpty()?null:c.get(level.getRandom().nextInt(c.size()));}
  /**
   * Skips unloaded chunks and blocks already in the wanted colour, so the repaint every 10 ticks
   * writes only changes.
   */
  private static void paint(ServerLevel level,Zone z,boolean green){BlockState state=green?Blocks.LIME_CONCRETE.defaultBlockState():Blocks.RED_CONCRETE.defaultBlockState();for(int x=-2;x<=2;x++)for(int zz=-2;zz<=2;zz++){BlockPos p=z.center.offset(x,-1,zz);if(level.hasChunkAt(p)&&!level.getBlockState(p).equals(state))level.setBlock(p,state,2);}}
  /**
   * Removes only lime or red concrete, without drops; other blocks on the pad stay. Callers must
   * also take the zone out of ZONES.
   */
  private static void destroy(ServerLevel level,Zone z){for(int x=-2;x<=2;x++)for(int zz=-2;zz<=2;zz++){BlockPos p=z.center.offset(x,-1,zz);if(level.getBlockState(p).is(Blocks.LIME_CONCRETE)||level.getBlockState(p).is(Blocks.RED_CONCRETE))level.destroyBlock(p,false);}z.enteredAt.clear();}
  /**
   * Offline participants get nothing. Each online one gets the coins, the completion flag and a
   * story event graded "b" after the emergency or "c" after seven days.
   */
  private static void complete(MinecraftServer server,long reward,String message){for(UUID id:PARTICIPANTS){ServerPlayer player=server.getPlayerList().getPlayer(id);if(player==null)continue;CoinManager.add(player,reward);player.getPersistentData().putBoolean("JeremisMainScenario3Complete",true);StoryEventDispatcher.dispatch(StoryEventContext.builder(StoryEventType.SCENARIO_COMPLETED,player).grade(emergency?"b":"c").text("scenario","main_3_green_zone").unique("main_3_green_zone").flag("main_scenario",true).build());player.sendSystemMessage(Component.literal(message+" +"+reward+" Coins").withStyle(ChatFormatting.GOLD));}end(server.overworld());}
  /**
   * After discarding tracked mobs and clearing tracked barrier blocks, removeArenaBarrier rescans
   * the whole wall so barrier blocks never tracked, such as those in chunks unloaded at restore,
   * go too. Saved data is cleared last so a new start can run.
   */
  private static void end(ServerLevel level){for(Zone z:List.copyOf(ZONES))destroy(level,z);for(UUID id:WAVE){Entity e=level.getEntity(id);if(e!=null)e.discard();}for(UUID id:NIGHT_MONSTERS){Entity e=level.getEntity(id);if(e!=null)e.discard();}for(BlockPos p:BARRIER_BLOCKS){if(level.getBlockState(p).is(ModBlocks.DOKKAEBI_BARRIER.get()))level.setBlock(p,Blocks.AIR.defaultBlockState(),2);}removeArenaBarrier(level);resetRuntime();if(level.getServer()!=null)GreenZoneScenarioData.get(level.getServer()).clear();}
  /**
   * Zones save only position, capacity and safety; entry ticks and overflow targets are lost, and
   * barrier positions are rebuilt from the world on restore. A saved UUID list is a list of
   * compounds with an "Id" key; entries without one are skipped when read.
   */
  private static void persist(MinecraftServer server){if(server==null)return;if(!active){GreenZoneScenarioData.get(server).clear();return;}CompoundTag root=new CompoundTag();root.putBoolean("Active",true);root.putBoolean("Emergency",emergency);if(scenarioId!=null)root.putUUID("ScenarioId",scenarioId);if(arenaCenter!=null){root.putInt("CenterX",arenaCenter.getX());root.putInt("CenterY",arenaCenter.getY());root.putInt("CenterZ",arenaCenter.getZ());}root.putLong("Started",started);root.putLong("LastDay",lastDay);root.putInt("EmergencySpawnRemaining",emergencySpawnRemaining);root.put("Participants",uuidList(PARTICIPANTS));root.put("Wave",uuidList(WAVE));root.put("NightMonsters",uuidList(NIGHT_MONSTERS));ListTag zones=new ListTag();for(Zone z:ZONES){CompoundTag t=new CompoundTag();t.putInt("X",z.center.getX());t.putInt("Y",z.center.getY());t.putInt("Z",z.center.getZ());t.putInt("Capacity",z.capacity);t.putBoolean("Safe",z.safe);zones.add(t);}root.put("Zones",zones);GreenZoneScenarioData.get(server).store(root);}private static ListTag uuidList(Set<UUID>ids){ListTag t=new ListTag();for(UUID id:ids){CompoundTag c=new CompoundTag();c.putUUID("Id",id);t.add(c);}return t;}private static void readUuidList(CompoundTag root,String key,Set<UUID>out){ListTag list=root.getList(key,Tag.TAG_COMPOUND);for(int i=0;i<list.size();i++){CompoundTag c=list.getCompound(i);if(c.hasUUID("Id"))out.add(c.getUUID("Id"));}}
  /**
   * Restores only when the tag is active and has a scenario id. Zone capacity is raised to at
   * least 1.
   */
  private static void restore(MinecraftServer server,CompoundTag root){if(root==null||!root.getBoolean("Active")||!root.hasUUID("ScenarioId"))return;active=true;emergency=root.getBoolean("Emergency");scenarioId=root.getUUID("ScenarioId");arenaCenter=new BlockPos(root.getInt("CenterX"),root.getInt("CenterY"),root.getInt("CenterZ"));started=root.getLong("Started");lastDay=root.getLong("LastDay");emergencySpawnRemaining=root.getInt("EmergencySpawnRemaining");readUuidList(root,"Participants",PARTICIPANTS);readUuidList(root,"Wave",WAVE);readUuidList(root,"NightMonsters",NIGHT_MONSTERS);ListTag zones=root.getList("Zones",Tag.TAG_COMPOUND);for(int i=0;i<zones.size();i++){CompoundTag t=zones.getCompound(i);Zone z=new Zone(new BlockPos(t.getInt("X"),t.getInt("Y"),t.getInt("Z")),Math.max(1,t.getInt("Capacity")));z.safe=t.getBoolean("Safe");ZONES.add(z);}rebuildBarrierTracking(server.overworld());}
  /**
   * Tracking after restore sees only loaded chunks, while removal forces each chunk to load once,
   * tracked by chunk key. The visited set stops the four corner columns, shared by two walls, from
   * being visited twice: 576 positions per layer rather than 580.
   */
  private static void rebuildBarrierTracking(ServerLevel level){if(arenaCenter==null)return;forEachBarrierPosition(p->{if(level.hasChunkAt(p)&&level.getBlockState(p).is(ModBlocks.DOKKAEBI_BARRIER.get()))BARRIER_BLOCKS.add(p.immutable());});}private static void removeArenaBarrier(ServerLevel level){if(arenaCenter==null)return;Set<Long>loaded=new HashSet<>();forEachBarrierPosition(p->{long chunk=ChunkPos.asLong(p.getX()>>4,p.getZ()>>4);if(loaded.add(chunk))level.getChunk(p.getX()>>4,p.getZ()>>4);if(level.getBlockState(p).is(ModBlocks.DOKKAEBI_BARRIER.get()))level.setBlock(p,Blocks.AIR.defaultBlockState(),2);});}private static void forEachBarrierPosition(Consumer<BlockPos> consumer){if(arenaCenter==null||consumer==null)return;Set<BlockPos>visited=new HashSet<>();for(int y=BARRIER_MIN_OFFSET;y<=BARRIER_MAX_OFFSET;y++)for(int i=-ARENA_RADIUS;i<=ARENA_RADIUS;i++){BlockPos[]sides={arenaCenter.offset(i,y,-ARENA_RADIUS),arenaCenter.offset(i,y,ARENA_RADIUS),arenaCenter.offset(-ARENA_RADIUS,y,i),arenaCenter.offset(ARENA_RADIUS,y,i)};for(BlockPos p:sides)if(visited.add(p))consumer.accept(p);}}
  /**
   * Sends the title in bold aqua brackets and the body in white to every player as a system chat
   * message.
   */
  private static void announce(MinecraftServer s,String t,String b){s.getPlayerList().broadcastSystemMessage(Component.literal("["+t+"] ").withStyle(ChatFormatting.AQUA,ChatFormatting.BOLD).append(Component.literal(b).withStyle(ChatFormatting.WHITE)),false);}
}
