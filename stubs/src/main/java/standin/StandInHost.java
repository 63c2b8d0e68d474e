// Stand-in for the host (Minecraft with Forge): loads the mod as FML does and plays a small single-player world.
package standin;

import com.solbetix.ElderTalesMod;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Drives a small test world: the constructor loads the mod once, lays a stone floor, adds a server
 * player mirrored by a client player, and spawns a zombie-type mob; the action methods tick the
 * server or post Forge interaction events, and every position or rotation change is copied to the
 * client player.
 */
public final class StandInHost {
    private static boolean loaded;

    /**
     * In Minecraft, MinecraftServer is abstract and its constructor takes many arguments; this
     * stub builds it with none.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = (ServerLevel) server.m_129783_();
    public final ServerPlayer player;
    public final LocalPlayer clientPlayer;
    public final Mob mob;

    /** Loads the mod once per run, as the host does at start: the mod's static state lives for the whole run. */
    public static synchronized void load(Path runDir) {
        if (!loaded) {
            IronsSpellbooks.init();
            ModLoader.loadMod(ElderTalesMod.class, runDir);
            loaded = true;
        }
    }

    /** A new world: a stone floor at y = 0, a player with full mana at the origin looking along +Z, a mob 5 blocks ahead. */
    public StandInHost() {
        load(Path.of("."));
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.m_7731_(new BlockPos(x, 0, z), Blocks.STONE.m_49966_(), 3);
            }
        }
        UUID id = UUID.randomUUID();
        player = new ServerPlayer(server, level, id, "Player");
        player.m_6034_(0.5, 1, 0.5);
        ClientLevel clientLevel = new ClientLevel(level.m_46472_(), level);
        clientPlayer = new LocalPlayer(clientLevel, id, "Player");
        clientPlayer.setId(player.m_19879_());
        clientLevel.m_7967_(clientPlayer);
        Minecraft.m_91087_().f_91073_ = clientLevel;
        Minecraft.m_91087_().f_91074_ = clientPlayer;
        server.m_6846_().placeNewPlayer(player);
        mob = spawn(0.5, 1, 5.5);
        syncClient();
    }

    public Mob spawn(double x, double y, double z) {
        // In Minecraft, Mob is abstract and cannot be created directly; this stub creates a plain
        // Mob of zombie type.
        Mob m = new Mob(EntityType.ZOMBIE, level);
        m.m_6034_(x, y, z);
        level.m_7967_(m);
        return m;
    }

    public MagicData magic() {
        return MagicData.getPlayerMagicData(player);
    }

    /** Casts through the Iron's cast flow; a long cast is ticked through. */
    public boolean cast(String spellId) {
        AbstractSpell spell = SpellRegistry.getSpell(spellId.contains(":") ? spellId : ElderTalesMod.MODID + ":" + spellId);
        if (spell == null || !spell.attemptInitiateCast(level, 1, player, CastSource.SPELLBOOK)) {
            return false;
        }
        for (int i = 0; i < 2000 && magic().isCasting(); i++) {
            tick(1);
        }
        return true;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            syncClient();
        }
    }

    public void look(float yaw, float pitch) {
        player.setRot(yaw, pitch);
        syncClient();
    }

    public void move(double x, double y, double z) {
        player.m_6034_(x, y, z);
        syncClient();
    }

    private void syncClient() {
        clientPlayer.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        clientPlayer.setRot(player.m_146908_(), player.m_146909_());
    }

    /** Left click on air: the client's event, whose packets reach the server. */
    public void leftClickAir() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(clientPlayer));
    }

    public void rightClickAir() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(clientPlayer, InteractionHand.MAIN_HAND));
    }

    /** What the player looks at within reach: an entity before a block. */
    public HitResult aimed() {
        HitResult block = player.m_19907_(5.0, 1.0F, false);
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(5.0));
        double reach = block.m_6662_() == HitResult.Type.MISS ? 25.0 : eye.m_82557_(block.m_82450_());
        EntityHitResult hit = net.minecraft.world.entity.projectile.ProjectileUtil.m_37287_(player, eye, end,
                player.m_20191_().m_82369_(player.m_20154_().m_82490_(5.0)).m_82400_(1.0), e -> e != player && e.m_6087_(), reach);
        return hit != null ? hit : block;
    }

    public void leftClickBlock() {
        if (aimed() instanceof BlockHitResult b && b.m_6662_() == HitResult.Type.BLOCK) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, b.m_82425_(), b.m_82434_()));
        }
    }

    public void rightClickBlock() {
        if (aimed() instanceof BlockHitResult b && b.m_6662_() == HitResult.Type.BLOCK) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, b.m_82425_(), b));
        }
    }

    public void attack() {
        if (aimed() instanceof EntityHitResult e) {
            player.attack(e.m_82443_());
        }
    }

    /** Right click on an entity: Forge fires the interaction once per hand. */
    public void use() {
        HitResult hit = aimed();
        if (hit instanceof EntityHitResult e) {
            for (InteractionHand hand : InteractionHand.values()) {
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, e.m_82443_()));
            }
        } else {
            rightClickBlock();
        }
    }

    /** One rendered frame of the client: vertices drawn per render type. */
    public Map<String, Integer> renderFrame() {
        return Minecraft.m_91087_().renderFrame(0.0F);
    }

    public static String describe(Entity e) {
        return String.format("%s#%d at (%.2f, %.2f, %.2f)", e.getClass().getSimpleName(), e.m_19879_(), e.m_20185_(), e.m_20186_(), e.m_20189_());
    }
}
