/*
 * Holds time-limited spell effects in static concurrent maps keyed by entity UUID, each entry
 * carrying an end game time. A put method stores an entry, and the matching tick method, given the
 * current game time, drops it once that time reaches the end. The again effect also restores a
 * saved health, mana and position snapshot at expiry and sends shell and marker syncs when set or
 * cleared. The knights effect adds two config-sized attribute modifiers under fixed UUIDs and
 * takes them off at expiry, while clearAllFor wipes every entry for one player.
 */
package com.solbetix.runtime;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.AgainRecordMarkerSync;
import com.solbetix.network.AgainShellSync;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SpellBuffState {

    /**
     * Fixed UUIDs let the same modifiers be addressed by id in applyKnightsBuff, tickKnights and
     * clearAllFor.
     */
    public static final UUID KNIGHTS_ARMOR_UUID = UUID.fromString("6a2c1d00-0001-4000-8000-000000000020");
    public static final UUID KNIGHTS_TOUGH_UUID = UUID.fromString("6a2c1d00-0001-4000-8000-000000000021");

    /**
     * Snapshot that restoreAgainSnapshot applies: return position, dimension and facing, the
     * health and mana to restore, and the game time at which tickAgain applies it.
     */
    public record AgainRecord(Vec3 pos, ResourceKey<Level> dim, float yRot, float xRot, float health, float mana, long endGameTime) {
    }

    /**
     * Only endGameTime is read in this class, by tickMolecular.
     */
    public record MolecularRecord(long endGameTime, long lastActionGameTime) {
    }

    private static final ConcurrentHashMap<UUID, AgainRecord> AGAIN = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, MolecularRecord> MOLECULAR = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Long> OVERTIME_END = new ConcurrentHashMap<>();
    /**
     * Keyed by any LivingEntity's UUID, not only players, because applyKnightsBuff and tickKnights
     * take a LivingEntity.
     */
    private static final ConcurrentHashMap<UUID, Long> KNIGHTS_END = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, UnjustGameRecord> UNJUST_GAME = new ConcurrentHashMap<>();

    private SpellBuffState() {
    }

    /**
     * Overwrites any earlier record, tells tracking clients to show the shell, then broadcasts a
     * marker at the record's block position in the record's dimension; the marker is skipped when
     * the player has no server.
     */
    public static void putAgain(ServerPlayer sp, AgainRecord r) {
        AGAIN.put(sp.m_20148_(), r);
        AgainShellSync.syncToTracking(sp, true);
        MinecraftServer server = sp.m_20194_();
        if (server != null) {
            BlockPos bp = BlockPos.m_274446_(r.pos());
            AgainRecordMarkerSync.broadcastMarker(server, r.dim(), sp.m_20148_(), true, bp);
        }
    }

    public static AgainRecord getAgain(ServerPlayer sp) {
        return AGAIN.get(sp.m_20148_());
    }

    /**
     * With no stored record it still sends the hide sync, and marker removal falls back to the
     * player's current dimension key.
     */
    public static void clearAgain(ServerPlayer sp) {
        AgainRecord r = AGAIN.remove(sp.m_20148_());
        AgainShellSync.syncToTracking(sp, false);
        MinecraftServer server = sp.m_20194_();
        if (server != null) {
            ResourceKey<Level> dim = r != null ? r.dim() : sp.m_9236_().m_46472_();
            AgainRecordMarkerSync.broadcastMarker(server, dim, sp.m_20148_(), false, BlockPos.f_121853_);
        }
    }

    /** 新登录玩家补齐所有 AGAIN 存档记录的维度标记同步。 */
    public static void syncAllAgainRecordMarkersTo(ServerPlayer joiner) {
        MinecraftServer server = joiner.m_20194_();
        if (server == null) {
            return;
        }
        // Only records of players in the server's current player list are sent; a record kept for
        // someone absent from that list is skipped.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            AgainRecord r = AGAIN.get(p.m_20148_());
            if (r == null) {
                continue;
            }
            BlockPos bp = BlockPos.m_274446_(r.pos());
            AgainRecordMarkerSync.sendMarkerTo(joiner, r.dim(), bp, p.m_20148_());
        }
    }

    public static void putMolecular(ServerPlayer sp, MolecularRecord r) {
        MOLECULAR.put(sp.m_20148_(), r);
    }

    public static MolecularRecord getMolecular(ServerPlayer sp) {
        return MOLECULAR.get(sp.m_20148_());
    }

    public static void updateMolecular(ServerPlayer sp, MolecularRecord r) {
        MOLECULAR.put(sp.m_20148_(), r);
    }

    public static void clearMolecular(ServerPlayer sp) {
        MOLECULAR.remove(sp.m_20148_());
    }

    public static void putUnjustGame(ServerPlayer sp, UnjustGameRecord r) {
        UNJUST_GAME.put(sp.m_20148_(), r);
    }

    public static UnjustGameRecord getUnjustGame(ServerPlayer sp) {
        return UNJUST_GAME.get(sp.m_20148_());
    }

    public static void updateUnjustGame(ServerPlayer sp, UnjustGameRecord r) {
        UNJUST_GAME.put(sp.m_20148_(), r);
    }

    public static void clearUnjustGame(ServerPlayer sp) {
        UNJUST_GAME.remove(sp.m_20148_());
    }

    /**
     * Removal happens once gameTime reaches the end, e.g. end 1200 removes at tick 1200; no effect
     * is applied on expiry.
     */
    public static void tickUnjustGame(ServerPlayer sp, long gameTime) {
        UnjustGameRecord r = UNJUST_GAME.get(sp.m_20148_());
        if (r == null) {
            return;
        }
        if (gameTime >= r.endGameTime()) {
            UNJUST_GAME.remove(sp.m_20148_());
        }
    }

    public static void putOvertime(ServerPlayer sp, long endGameTime) {
        OVERTIME_END.put(sp.m_20148_(), endGameTime);
    }

    /**
     * End is exclusive: with end 1000, gameTime 999 is active and 1000 is not, matching the >=
     * test the tick methods use.
     */
    public static boolean hasOvertime(Player p, long gameTime) {
        Long e = OVERTIME_END.get(p.m_20148_());
        return e != null && gameTime < e;
    }

    public static void clearOvertime(ServerPlayer sp) {
        OVERTIME_END.remove(sp.m_20148_());
    }

    /**
     * Restore runs before clearAgain because clearAgain removes the map entry and sends the hide
     * and marker-removal syncs; r is already held locally for the restore.
     */
    public static void tickAgain(ServerPlayer sp, long gameTime) {
        AgainRecord r = AGAIN.get(sp.m_20148_());
        if (r == null) {
            return;
        }
        if (gameTime >= r.endGameTime()) {
            restoreAgainSnapshot(sp, r);
            clearAgain(sp);
        }
    }

    public static void tickMolecular(ServerPlayer sp, long gameTime) {
        MolecularRecord r = MOLECULAR.get(sp.m_20148_());
        if (r == null) {
            return;
        }
        if (gameTime >= r.endGameTime()) {
            MOLECULAR.remove(sp.m_20148_());
        }
    }

    /**
     * Returns 1.0 without an active overtime entry; otherwise 1.5 in the f_46429_, f_46430_ and
     * any other level, and in f_46428_ 0.8 when the time value modulo 24000 lies in 3000..11000
     * inclusive, else 1.5. Example: 29000 gives 5000, so 0.8; 36000 gives 12000, so 1.5. The
     * active check uses m_46467_ while the window uses m_46468_.
     */
    public static float overtimeDamageMultiplier(Player attacker) {
        if (!hasOvertime(attacker, attacker.m_9236_().m_46467_())) {
            return 1.0f;
        }
        Level level = attacker.m_9236_();
        if (level.m_46472_() == Level.f_46429_ || level.m_46472_() == Level.f_46430_) {
            return 1.5f;
        }
        if (level.m_46472_() == Level.f_46428_) {
            long t = level.m_46468_() % 24000L;
            if (t >= 3000L && t <= 11000L) {
                return 0.8f;
            }
            return 1.5f;
        }
        return 1.5f;
    }

    /**
     * Reads both amounts from config on each call and overwrites KNIGHTS_END, so a second cast
     * replaces the earlier end time instead of adding a separate timer; an attribute the target
     * lacks is skipped but the end time is still stored.
     */
    public static void applyKnightsBuff(LivingEntity target, long endGameTime) {
        double ar = ElderTalesConfig.SPELL_KNIGHTS_ARMOR.get();
        double tg = ElderTalesConfig.SPELL_KNIGHTS_TOUGHNESS.get();
        if (target.m_21051_(Attributes.f_22284_) != null) {
            target.m_21051_(Attributes.f_22284_).m_22120_(KNIGHTS_ARMOR_UUID);
            target.m_21051_(Attributes.f_22284_)
                    .m_22118_(new AttributeModifier(KNIGHTS_ARMOR_UUID, "elder_knights_armor", ar, AttributeModifier.Operation.ADDITION));
        }
        if (target.m_21051_(Attributes.f_22285_) != null) {
            target.m_21051_(Attributes.f_22285_).m_22120_(KNIGHTS_TOUGH_UUID);
            target.m_21051_(Attributes.f_22285_)
                    .m_22118_(new AttributeModifier(KNIGHTS_TOUGH_UUID, "elder_knights_tough", tg, AttributeModifier.Operation.ADDITION));
        }
        KNIGHTS_END.put(target.m_20148_(), endGameTime);
    }

    /**
     * The map entry is removed before the modifiers, so a later tick finds no entry and returns
     * early; attributes the entity lacks are skipped.
     */
    public static void tickKnights(LivingEntity e, long gameTime) {
        Long end = KNIGHTS_END.get(e.m_20148_());
        if (end == null) {
            return;
        }
        if (gameTime < end) {
            return;
        }
        KNIGHTS_END.remove(e.m_20148_());
        if (e.m_21051_(Attributes.f_22284_) != null) {
            e.m_21051_(Attributes.f_22284_).m_22120_(KNIGHTS_ARMOR_UUID);
        }
        if (e.m_21051_(Attributes.f_22285_) != null) {
            e.m_21051_(Attributes.f_22285_).m_22120_(KNIGHTS_TOUGH_UUID);
        }
    }

    public static void restoreAgainSnapshot(ServerPlayer sp, AgainRecord r) {
        Attribute maxMana = AttributeRegistry.MAX_MANA.get();
        // Cap is the current max-mana attribute value, or the saved mana itself when that
        // attribute is absent; e.g. saved 200 with cap 150 restores 150. Health is likewise capped
        // by m_21233_().
        float cap = sp.m_21051_(maxMana) != null ? (float) sp.m_21051_(maxMana).m_22135_() : r.mana;
        sp.m_21153_(Math.min(r.health, sp.m_21233_()));
        MagicData.getPlayerMagicData(sp).setMana(Math.min(r.mana, cap));
        // Health and mana are already set here, so a missing server or a dimension with no
        // ServerLevel leaves the player in place with stats restored.
        if (sp.m_20194_() == null) {
            return;
        }
        ServerLevel dest = sp.m_20194_().m_129880_(r.dim);
        if (dest != null) {
            sp.m_8999_(dest, r.pos.f_82479_, r.pos.f_82480_, r.pos.f_82481_, r.yRot, r.xRot);
        }
    }

    /** 清理该玩家所有与法术相关的临时状态。 */
    public static void clearAllFor(Player player) {
        UUID id = player.m_20148_();
        // Again goes through clearAgain only for server players holding a record, so clients get
        // the hide and marker-removal syncs; the other maps are removed directly.
        if (player instanceof ServerPlayer sp && getAgain(sp) != null) {
            clearAgain(sp);
        }
        MOLECULAR.remove(id);
        UNJUST_GAME.remove(id);
        OVERTIME_END.remove(id);
        // Modifiers are taken off only when a knights entry existed for this player.
        if (KNIGHTS_END.remove(id) != null) {
            if (player.m_21051_(Attributes.f_22284_) != null) {
                player.m_21051_(Attributes.f_22284_).m_22120_(KNIGHTS_ARMOR_UUID);
            }
            if (player.m_21051_(Attributes.f_22285_) != null) {
                player.m_21051_(Attributes.f_22285_).m_22120_(KNIGHTS_TOUGH_UUID);
            }
        }
    }
}
