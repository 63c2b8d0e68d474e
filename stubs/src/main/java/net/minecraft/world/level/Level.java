// Stand-in for the host (Minecraft): a level (dimension) holding entities, block states, time, random, and recorded particles/sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    // OVERWORLD, NETHER, END
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_end"));

    private static final double CLIP_STEP = 0.05;

    // a particle or sound the level was asked to show
    public record Recorded(String what, double x, double y, double z) {
    }

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    // the level's random
    public final RandomSource f_46441_;
    protected MinecraftServer server;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;
    private long dayTime;
    public final List<Recorded> particles = new ArrayList<>();
    public final List<Recorded> sounds = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.f_46441_ = RandomSource.create(seed);
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        // The random is seeded from the dimension name, so every run repeats the same values,
        // unlike Minecraft, which does not seed the level random this way.
        this(dimension, clientSide, dimension.m_135782_().toString().hashCode());
    }

    // ---- identity, time ----

    // isClientSide
    public boolean m_5776_() {
        return clientSide;
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // getServer (null off the server)
    public MinecraftServer m_7654_() {
        return server;
    }

    // registryAccess
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269291_() {
        return damageSources;
    }

    // game time
    public long m_46467_() {
        return gameTime;
    }

    // day time
    public long m_46468_() {
        return dayTime;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    // ---- entities ----

    // addFreshEntity: refused when an entity with the same UUID is already here
    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || getEntityByUuid(entity.m_20148_()) != null) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    public Entity getEntityByUuid(UUID uuid) {
        for (Entity e : entities) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    // player by UUID
    public Player m_46003_(UUID uuid) {
        return getEntityByUuid(uuid) instanceof Player p ? p : null;
    }

    // entities of a class in a box (spectators left out)
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    // entities of a class in a box passing the predicate
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && meets(e.m_20191_(), box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    // entities in a box other than `except`, passing the predicate
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && meets(e.m_20191_(), box) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    private static boolean meets(AABB a, AABB b) {
        return a.minX < b.maxX && a.maxX > b.minX && a.minY < b.maxY && a.maxY > b.minY
                && a.minZ < b.maxZ && a.maxZ > b.minZ;
    }

    // ticks every entity present at the start, skipping ones removed or moved away meanwhile
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && e.m_9236_() == this) {
                e.tick();
            }
        }
    }

    public void advanceTime() {
        gameTime++;
        dayTime++;
    }

    // ---- blocks ----

    // getBlockState (air where nothing was set)
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    // setBlock; true when the state changed
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, client sync or block callbacks happen,
        // unlike Minecraft, where the flags choose which of these run.
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.m_7949_(), state);
        }
        return true;
    }

    // destroyBlock: air takes its place; false when it was air already
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        // The drop flag is ignored, so no items drop and no break effects are recorded, unlike
        // Minecraft, which drops the block's loot when drop is true.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // clip: steps along the ray and stops in the first non-air block, at the face the ray entered
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 to = ctx.getTo();
        Vec3 d = to.m_82546_(from);
        double len = Math.sqrt(d.m_82556_());
        // Samples points every 0.05 blocks and treats each non-air block as a full cube, ignoring
        // the context's block, fluid and entity settings, unlike Minecraft's exact grid walk over
        // real shapes, so a block the ray only grazes at a corner can be passed over.
        int steps = (int) Math.ceil(len / CLIP_STEP);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0.0 : (double) i / steps;
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(d.m_82490_(t)));
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            if (!m_8055_(pos).m_60795_()) {
                return enter(from, d, pos);
            }
        }
        return BlockHitResult.miss(to, faceAgainst(d), BlockPos.m_274446_(to));
    }

    // where the ray from + t*d enters the unit cube at pos, and through which face
    private static BlockHitResult enter(Vec3 from, Vec3 d, BlockPos pos) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] lo = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
        double tEnter = 0.0;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1.0E-12) {
                continue;
            }
            double t1 = (lo[i] - o[i]) / dir[i];
            double t2 = (lo[i] + 1 - o[i]) / dir[i];
            double near = Math.min(t1, t2);
            if (near > tEnter) {
                tEnter = near;
                axis = i;
            }
        }
        Vec3 at = new Vec3(o[0] + dir[0] * tEnter, o[1] + dir[1] * tEnter, o[2] + dir[2] * tEnter);
        if (axis < 0) {
            // the ray starts inside the block
            return new BlockHitResult(from, faceAgainst(d), pos, true);
        }
        Direction face = switch (axis) {
            case 0 -> dir[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> dir[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> dir[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return new BlockHitResult(at, face, pos, false);
    }

    // the face a ray along d would meet first: against its main axis
    private static Direction faceAgainst(Vec3 d) {
        double ax = Math.abs(d.f_82479_);
        double ay = Math.abs(d.f_82480_);
        double az = Math.abs(d.f_82481_);
        if (ax >= ay && ax >= az) {
            return d.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return d.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        }
        return d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- particles, sounds (recorded) ----

    // addParticle
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        // Records only the particle name and position; the velocity is dropped and nothing is
        // shown.
        particles.add(new Recorded(particle.particleName(), x, y, z));
    }

    // playSound at a position
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
        // Records only the sound name and position; the excluded player, source, volume and pitch
        // are ignored, whereas Minecraft plays the sound to nearby players other than except.
        sounds.add(new Recorded(sound.getLocation().toString(), x, y, z));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + (clientSide ? ", client" : "") + "]";
    }
}
