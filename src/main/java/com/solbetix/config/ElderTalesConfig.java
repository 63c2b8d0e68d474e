/*
 * Declares every tunable number for the spell effects and for spell casting as one Forge config
 * spec, and exposes each entry as a public static handle for other code to read at runtime. A
 * single builder, used only inside the static initializer, walks a tree of named sections. The
 * root section holds the effect values, some of them grouped into per-effect subsections, and a
 * nested casting section holds one subsection per spell with its cooldown, mana cost and any extra
 * numbers. Each entry gets a default and an inclusive minimum and maximum. The spec is built only
 * after every entry is defined, so all handles belong to it.
 */
package com.solbetix.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 与魔法相关的数值配置（ForgeConfigSpec）
 */
public class ElderTalesConfig {
    /**
     * Assigned last in the static block, from the same builder that defined every entry below. An
     * entry defined after build() would not belong to this spec, so new entries must be added
     * before that call.
     */
    public static final ForgeConfigSpec SPEC;

    // Thornlock（层棘锁）
    public static final ForgeConfigSpec.DoubleValue THORNLOCK_EXTRA_TRUE_DAMAGE_PERCENT;
    /**
     * The range is 1 to 200, so a config file cannot set this to zero.
     */
    public static final ForgeConfigSpec.IntValue THORNLOCK_TRIGGER_COUNT;

    // Orb of Lava（熔岩宝珠）
    public static final ForgeConfigSpec.DoubleValue LAVA_ORB_DAMAGE;
    /**
     * Counted in seconds, unlike the tick-based durations further down; 0 is the lower end of its
     * range.
     */
    public static final ForgeConfigSpec.IntValue LAVA_ORB_BURN_SECONDS;
    /**
     * The range 1 to 16 always leaves at least one orb to fire.
     */
    public static final ForgeConfigSpec.IntValue LAVA_ORB_CHARGES;
    public static final ForgeConfigSpec.IntValue LAVA_ORB_CAST_RANGE;

    // Rock Solid (坚如磐石)
    public static final ForgeConfigSpec.IntValue ROCK_SOLID_RADIUS;
    /**
     * Counted in game ticks: at 20 ticks per second the default of 600 is 30 seconds, and the
     * range of 20 to 12000 spans 1 second to 10 minutes.
     */
    public static final ForgeConfigSpec.IntValue ROCK_SOLID_DURATION_TICKS;

    // Execution Strike (绝命一击)
    public static final ForgeConfigSpec.DoubleValue EXECUTION_STRIKE_MULTIPLIER;

    // Potential Burst (潜能爆发) 持续与属性参数
    public static final ForgeConfigSpec.IntValue POTENTIAL_BURST_DURATION_TICKS;
    /**
     * A flat amount in the range 0 to 64, with a default of 4.0; it is separate from the speed
     * multiplier on the next line.
     */
    public static final ForgeConfigSpec.DoubleValue POTENTIAL_BURST_ATTACK_DAMAGE_BONUS;
    /**
     * A multiplier in the range 0.1 to 10: the default of 1.2 means 20% faster, and values below
     * 1.0 are also accepted.
     */
    public static final ForgeConfigSpec.DoubleValue POTENTIAL_BURST_ATTACK_SPEED_MULTIPLIER;
    /**
     * The default of 20.0 is in health points; at 2 points per heart that is ten hearts.
     */
    public static final ForgeConfigSpec.DoubleValue POTENTIAL_BURST_ABSORPTION;

    // Strength Up / Sharpness Up / Shining / Visualization / Penetrating Blood
    public static final ForgeConfigSpec.IntValue STRENGTH_UP_RADIUS;
    /**
     * Stored as an int, while the Sharpness Up bonus below uses a double ratio.
     */
    public static final ForgeConfigSpec.IntValue STRENGTH_UP_ATTACK_BONUS;
    public static final ForgeConfigSpec.IntValue STRENGTH_UP_DURATION_TICKS;

    /**
     * Shares its 1 to 32 range and default of 3 with Strength Up and Magic Up, but each has its
     * own key under its own section.
     */
    public static final ForgeConfigSpec.IntValue SHARPNESS_UP_RADIUS;
    /** 输出伤害加成比例，与上限 cap 配合使用 */
    public static final ForgeConfigSpec.DoubleValue SHARPNESS_UP_DAMAGE_BONUS_RATIO;
    /**
     * A separate double entry with a range of 0 to 1000 and a default of 8.0; nothing in the spec
     * ties it to the ratio above, so each can be changed alone.
     */
    public static final ForgeConfigSpec.DoubleValue SHARPNESS_UP_DAMAGE_BONUS_CAP;
    /**
     * The default of 200 ticks is 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue SHARPNESS_UP_DURATION_TICKS;

    /**
     * Defined under the key "targetRange", not "range", in the shining section.
     */
    public static final ForgeConfigSpec.IntValue SHINING_RANGE;
    /**
     * The default of 320 ticks is 16 seconds.
     */
    public static final ForgeConfigSpec.IntValue SHINING_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue SHINING_HEAL_AMOUNT;
    /**
     * The default of 40 ticks is 2 seconds; the range runs from every tick up to 1200 ticks, which
     * is one minute.
     */
    public static final ForgeConfigSpec.IntValue SHINING_HEAL_INTERVAL_TICKS;

    /**
     * The default of 30 ticks is 1.5 seconds, in a range of 1 to 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue VISUALIZATION_WINDOW_TICKS;
    /**
     * Accepts values up to 2.0, so this ratio may be set above 1; the default is 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue VISUALIZATION_REFLECT_RATIO;
    /**
     * Visualization 弹反成功时：施法者实际承受的伤害（其余部分视为被化解并回复）。
     */
    public static final ForgeConfigSpec.DoubleValue VISUALIZATION_PARRY_RETAINED_DAMAGE;

    /**
     * An int block distance in the range 1 to 128, with a default of 25.
     */
    public static final ForgeConfigSpec.IntValue PENETRATING_BLOOD_RANGE;
    public static final ForgeConfigSpec.DoubleValue PENETRATING_BLOOD_DAMAGE;
    /**
     * In seconds, in the range 0 to 60, with a default of 3.
     */
    public static final ForgeConfigSpec.IntValue PENETRATING_BLOOD_DEBUFF_SECONDS;

    // 暗影纠缠（Shadow Entanglement）
    public static final ForgeConfigSpec.DoubleValue SHADOW_WEAPON_BONUS_DAMAGE;
    /**
     * In seconds; a value of 0 is within range for both this entry and the silence entry.
     */
    public static final ForgeConfigSpec.IntValue SHADOW_BLINDNESS_SECONDS;
    public static final ForgeConfigSpec.IntValue SHADOW_SILENCE_SECONDS;

    // Howl of Sea：以施法者为中心的球形伤害
    public static final ForgeConfigSpec.IntValue HOWL_OF_SEA_RANGE;
    /**
     * Defined with the key "damage" in the howl_of_sea section, next to the "radius" key that
     * backs the field above.
     */
    public static final ForgeConfigSpec.DoubleValue HOWL_OF_SEA_DAMAGE;

    // 气泡护盾（Bubble Shield）
    public static final ForgeConfigSpec.IntValue BUBBLE_SHIELD_HITS;
    /**
     * The range is 0.01 to 1.0: the lower bound is above zero and the upper bound is 1.0, with a
     * default of 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue BUBBLE_SHIELD_DAMAGE_MULTIPLIER;

    // Chain Together
    public static final ForgeConfigSpec.IntValue CHAIN_TOGETHER_RANGE;
    public static final ForgeConfigSpec.DoubleValue CHAIN_TOGETHER_DOT_DAMAGE;
    /**
     * The default of 40 ticks is 2 seconds between damage steps; the minimum is 1 tick.
     */
    public static final ForgeConfigSpec.IntValue CHAIN_TOGETHER_DOT_INTERVAL_TICKS;

    // Show Me The Money
    public static final ForgeConfigSpec.IntValue MONEY_MAX_EMERALDS;
    /**
     * The default of 200 ticks is 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue MONEY_DURATION_TICKS;

    // Magic Up
    public static final ForgeConfigSpec.IntValue MAGIC_UP_RADIUS;
    /**
     * Defined under the key "schoolSpellPowerMultiplyBonus", as a double in the range 0 to 10 with
     * a default of 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue MAGIC_UP_SPELL_POWER_BONUS;
    public static final ForgeConfigSpec.IntValue MAGIC_UP_DURATION_TICKS;

    // 法术释放：冷却(秒) / 法力消耗(数值)，可在配置中覆盖
    public static final ForgeConfigSpec.DoubleValue SPELL_THORN_BIND_COOLDOWN_SECONDS;
    /**
     * Each spell pairs a double cooldown in seconds, so fractions such as 2.5 are accepted, with
     * an int mana cost.
     */
    public static final ForgeConfigSpec.IntValue SPELL_THORN_BIND_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_ORB_OF_LAVA_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_ORB_OF_LAVA_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_CASTLE_OF_STONE_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_CASTLE_OF_STONE_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_ASSASSINATE_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_ASSASSINATE_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_POTENTIAL_BOOST_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_POTENTIAL_BOOST_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_STRENGTH_UP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_STRENGTH_UP_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_SHARPNESS_UP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_SHARPNESS_UP_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_SHINING_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_SHINING_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_VISUALIZATION_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_VISUALIZATION_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_PENETRATING_BLOOD_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_PENETRATING_BLOOD_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_SHADOW_ENTANGLEMENT_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_SHADOW_ENTANGLEMENT_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_HOWL_OF_SEA_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_HOWL_OF_SEA_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_BUBBLE_SHIELD_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_BUBBLE_SHIELD_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_CHAIN_TOGETHER_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_CHAIN_TOGETHER_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_SHOW_ME_THE_MONEY_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_SHOW_ME_THE_MONEY_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_MAGIC_UP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue SPELL_MAGIC_UP_MANA;
    /**
     * Trap declares mana before cooldown, the reverse of the pairs above; the key order in the
     * config follows the define calls in the static block, not this declaration order.
     */
    public static final ForgeConfigSpec.IntValue SPELL_TRAP_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_TRAP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue SPELL_TRAP_CAST_SECONDS;
    /**
     * A double distance in blocks, in the range 1 to 256.
     */
    public static final ForgeConfigSpec.DoubleValue SPELL_TRAP_BLOCK_REACH;
    public static final ForgeConfigSpec.DoubleValue SPELL_TRAP_HORIZONTAL_RADIUS;

    /**
     * In whole seconds, from 1 up to 3600, which is one hour.
     */
    public static final ForgeConfigSpec.IntValue SPELL_TRAP_MAX_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue SPELL_TRAP_TRUE_DAMAGE;

    /**
     * Backed by the key "minimumManaToCast" rather than the "manaCost" key used by the other
     * spells, so a config file must use that name for this spell.
     */
    public static final ForgeConfigSpec.IntValue SPELL_EX_PLOSION_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_EX_PLOSION_COOLDOWN_SECONDS;
    /**
     * The default of 12.0 seconds is the longest cast time among the defaults here; the range goes
     * up to 300.
     */
    public static final ForgeConfigSpec.DoubleValue SPELL_EX_PLOSION_CAST_SECONDS;
    /** Ex-plosion：瞄准最大距离（格） */
    public static final ForgeConfigSpec.DoubleValue SPELL_EX_PLOSION_AIM_RANGE;
    /** Ex-plosion：爆炸球半径（格） */
    public static final ForgeConfigSpec.DoubleValue SPELL_EX_PLOSION_SPHERE_RADIUS;
    /** 已废弃：伤害按法力公式计算 */
    public static final ForgeConfigSpec.DoubleValue SPELL_EX_PLOSION_BASE_DAMAGE;
    /** Ex-plosion：施法者自身虚弱时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_EX_PLOSION_SELF_WEAKNESS_SECONDS;
    /** Ex-plosion：施法者自身缓慢时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_EX_PLOSION_SELF_SLOWNESS_SECONDS;
    /** Ex-plosion：施法者自身失明时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_EX_PLOSION_SELF_BLINDNESS_SECONDS;
    /**
     * Judgment's entries, along with those of the later spells, all live under spell_casting, each
     * in its own subsection.
     */
    public static final ForgeConfigSpec.IntValue SPELL_JUDGMENT_MANA;
    public static final ForgeConfigSpec.DoubleValue SPELL_JUDGMENT_COOLDOWN_SECONDS;
    /** Judgment：最大目标距离（格） */
    public static final ForgeConfigSpec.DoubleValue SPELL_JUDGMENT_TARGET_RANGE;
    /** Judgment：施法者魔力上限不高于目标时，施法者无法施放任何法术的持续秒数；0=不施加惩罚 */
    public static final ForgeConfigSpec.IntValue SPELL_JUDGMENT_FAIL_SPELL_LOCK_SECONDS;
    /** Judgment：剑持续秒数 */
    public static final ForgeConfigSpec.IntValue SPELL_JUDGMENT_SWORD_DURATION_SECONDS;
    /** Judgment：剑命中真实伤害 */
    public static final ForgeConfigSpec.DoubleValue SPELL_JUDGMENT_SWORD_HIT_TRUE_DAMAGE;
    /** Black Wings：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_BLACK_WINGS_MANA;
    /** Black Wings：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_BLACK_WINGS_COOLDOWN_SECONDS;
    /** Black Wings：持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_BLACK_WINGS_DURATION_SECONDS;
    /** Black Wings：魔法攻击范围（格） */
    public static final ForgeConfigSpec.DoubleValue SPELL_BLACK_WINGS_ATTACK_RANGE;
    /** Black Wings：魔法攻击伤害 */
    public static final ForgeConfigSpec.DoubleValue SPELL_BLACK_WINGS_ATTACK_DAMAGE;
    /** Black Wings：魔法攻击间隔（tick） */
    public static final ForgeConfigSpec.IntValue SPELL_BLACK_WINGS_ATTACK_INTERVAL_TICKS;
    /** Discovery：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_DISCOVERY_MANA;
    /** Discovery：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_DISCOVERY_COOLDOWN_SECONDS;
    /** Discovery：吟唱时间（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_DISCOVERY_CAST_SECONDS;
    /** Discovery：侦查半径（格） */
    public static final ForgeConfigSpec.IntValue SPELL_DISCOVERY_RADIUS;
    /** Discovery：发光持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_DISCOVERY_GLOW_SECONDS;
    /** 再一次：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_AGAIN_MANA;
    /** 再一次：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_AGAIN_COOLDOWN_SECONDS;
    /** 再一次：持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_AGAIN_DURATION_SECONDS;
    /** 分子构筑：法力消耗（激活） */
    public static final ForgeConfigSpec.IntValue SPELL_MOLECULAR_MANA;
    /** 分子构筑：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_MOLECULAR_COOLDOWN_SECONDS;
    /** 分子构筑：持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_MOLECULAR_DURATION_SECONDS;
    /** 分子构筑：矿物法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_MOLECULAR_ORE_MANA;
    /** 分子构筑：挖掘时每次回复法力 */
    public static final ForgeConfigSpec.IntValue SPELL_MOLECULAR_BREAK_MANA_GAIN;
    /** 骑士集结：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_KNIGHTS_MANA;
    /** 骑士集结：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_KNIGHTS_COOLDOWN_SECONDS;
    /** 骑士集结：吟唱时间（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_KNIGHTS_CAST_SECONDS;
    /** 骑士集结：半径（格） */
    public static final ForgeConfigSpec.DoubleValue SPELL_KNIGHTS_RADIUS;
    /** 骑士集结：增益持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_KNIGHTS_DURATION_SECONDS;
    /** 骑士集结：护甲值提升（ArmorBonus） */
    public static final ForgeConfigSpec.DoubleValue SPELL_KNIGHTS_ARMOR;
    /** 骑士集结：护甲韧性提升（ToughnessBonus） */
    public static final ForgeConfigSpec.DoubleValue SPELL_KNIGHTS_TOUGHNESS;
    /** Overtime Hours：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_OVERTIME_MANA;
    /** Overtime Hours：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_OVERTIME_COOLDOWN_SECONDS;
    /** Overtime Hours：吟唱时间（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_OVERTIME_CAST_SECONDS;
    /** Overtime Hours：增益持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_OVERTIME_BUFF_SECONDS;
    /** 不公平游戏：法力消耗 */
    public static final ForgeConfigSpec.IntValue SPELL_UNJUST_GAME_MANA;
    /** 不公平游戏：冷却（秒） */
    public static final ForgeConfigSpec.DoubleValue SPELL_UNJUST_GAME_COOLDOWN_SECONDS;
    /** 不公平游戏：BUFF持续时间（秒） */
    public static final ForgeConfigSpec.IntValue SPELL_UNJUST_GAME_DURATION_SECONDS;
    /** 不公平游戏：交换范围半径（格） */
    public static final ForgeConfigSpec.IntValue SPELL_UNJUST_GAME_SHUFFLE_RADIUS;
    /** 不公平游戏：右键最大距离（格） */
    public static final ForgeConfigSpec.IntValue SPELL_UNJUST_GAME_RIGHT_RANGE;
    /** 不公平游戏：操作冷却（tick） */
    public static final ForgeConfigSpec.IntValue SPELL_UNJUST_GAME_ACTION_COOLDOWN_TICKS;

    static {
        // The nesting of every key depends only on the order of the push and pop calls below. Each
        // push must be matched by a pop, or every following section would end up nested one level
        // deeper.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Opens the root section, so every key below has a path that starts with "solbetix".
        b.push("solbetix");

        // A fraction of the target's maximum health: with the default of 0.05, a target with 40
        // max health takes an extra 2.0.
        THORNLOCK_EXTRA_TRUE_DAMAGE_PERCENT = b
                .comment("层棘锁: 额外真实伤害比例(目标最大生命百分比)")
                .defineInRange("thornlockExtraTrueDamagePercent", 0.05, 0.0, 1.0);
        THORNLOCK_TRIGGER_COUNT = b
                .comment("层棘锁: 生效次数")
                .defineInRange("thornlockTriggerCount", 10, 1, 200);

        LAVA_ORB_DAMAGE = b
                .comment("熔岩宝珠: 每发伤害")
                .defineInRange("lavaOrbDamage", 25.0, 0.0, 9999.0);
        LAVA_ORB_BURN_SECONDS = b
                .comment("熔岩宝珠: 点燃时间(秒)")
                .defineInRange("lavaOrbBurnSeconds", 2, 0, 60);
        LAVA_ORB_CHARGES = b
                .comment("熔岩宝珠: 发射数量")
                .defineInRange("lavaOrbCharges", 3, 1, 16);
        LAVA_ORB_CAST_RANGE = b
                .comment("熔岩宝珠: 左键发射瞄准距离(格)")
                .defineInRange("lavaOrbCastRange", 10, 1, 128);

        ROCK_SOLID_RADIUS = b
                .comment("坚如磐石: 嘲讽半径(方块)")
                .defineInRange("rockSolidRadius", 15, 1, 128);
        ROCK_SOLID_DURATION_TICKS = b
                .comment("坚如磐石: 持续时长(刻, 30秒=600)")
                .defineInRange("rockSolidDurationTicks", 600, 20, 12000);
        // The lower bound of 1.0 means the multiplier can never reduce the hit; the default
        // multiplies it by 5.
        EXECUTION_STRIKE_MULTIPLIER = b
                .comment("绝命一击: 下一次普攻倍率")
                .defineInRange("executionStrikeMultiplier", 5.0, 1.0, 100.0);

        // The comment text states the conversion, 15 seconds = 300 ticks, which is the 20 ticks
        // per second used throughout.
        POTENTIAL_BURST_DURATION_TICKS = b
                .comment("潜能爆发: 持续时长(刻, 15秒=300)")
                .defineInRange("potentialBurstDurationTicks", 300, 20, 12000);
        POTENTIAL_BURST_ATTACK_DAMAGE_BONUS = b
                .comment("潜能爆发: 攻击伤害加成")
                .defineInRange("potentialBurstAttackDamageBonus", 4.0, 0.0, 64.0);
        POTENTIAL_BURST_ATTACK_SPEED_MULTIPLIER = b
                .comment("潜能爆发: 攻速倍率")
                .defineInRange("potentialBurstAttackSpeedMultiplier", 1.2, 0.1, 10.0);
        POTENTIAL_BURST_ABSORPTION = b
                .comment("潜能爆发: 额外黄心(生命值)")
                .defineInRange("potentialBurstAbsorption", 20.0, 0.0, 1000.0);

        // The short key "radius" is repeated across several sections; the section name keeps them
        // apart, for example solbetix.strength_up.radius and solbetix.magic_up.radius.
        b.push("strength_up");
        STRENGTH_UP_RADIUS = b.defineInRange("radius", 3, 1, 32);
        STRENGTH_UP_ATTACK_BONUS = b.defineInRange("attackDamageBonus", 4, 0, 64);
        STRENGTH_UP_DURATION_TICKS = b.defineInRange("durationTicks", 200, 20, 12000);
        // Returns to the solbetix level so that the next push creates a sibling section, not a
        // child of strength_up.
        b.pop();

        b.push("sharpness_up");
        SHARPNESS_UP_RADIUS = b.defineInRange("radius", 3, 1, 32);
        // Defined under the key "outgoingDamageBonusRatio"; the default of 0.20 is 20%.
        SHARPNESS_UP_DAMAGE_BONUS_RATIO = b.defineInRange("outgoingDamageBonusRatio", 0.20, 0.0, 10.0);
        SHARPNESS_UP_DAMAGE_BONUS_CAP = b.defineInRange("outgoingDamageBonusCap", 8.0, 0.0, 1000.0);
        SHARPNESS_UP_DURATION_TICKS = b.defineInRange("durationTicks", 200, 20, 12000);
        b.pop();

        b.push("shining");
        SHINING_RANGE = b.defineInRange("targetRange", 10, 1, 64);
        SHINING_DURATION_TICKS = b.defineInRange("durationTicks", 320, 20, 12000);
        // The key is "healPerTickAmount", with a minimum of 1, so a heal always restores
        // something.
        SHINING_HEAL_AMOUNT = b.defineInRange("healPerTickAmount", 4, 1, 100);
        SHINING_HEAL_INTERVAL_TICKS = b.defineInRange("healIntervalTicks", 40, 1, 1200);
        b.pop();

        b.push("visualization");
        VISUALIZATION_WINDOW_TICKS = b.defineInRange("parryWindowTicks", 30, 1, 200);
        // Defined under the key "reflectDamageRatio"; the field name drops the word "damage".
        VISUALIZATION_REFLECT_RATIO = b.defineInRange("reflectDamageRatio", 0.8, 0.0, 2.0);
        VISUALIZATION_PARRY_RETAINED_DAMAGE = b
                .comment("弹反成功时施法者实际承受的伤害（其余部分视为被化解并回复）")
                .defineInRange("parryRetainedDamage", 1.0, 0.0, 1000.0);
        b.pop();

        b.push("penetrating_blood");
        // Defined under the key "range", while Shining uses "targetRange" for a similar int
        // distance.
        PENETRATING_BLOOD_RANGE = b.defineInRange("range", 25, 1, 128);
        PENETRATING_BLOOD_DAMAGE = b.defineInRange("damage", 30.0, 0.0, 10000.0);
        PENETRATING_BLOOD_DEBUFF_SECONDS = b.defineInRange("debuffSeconds", 3, 0, 60);
        b.pop();

        b.push("shadow_entanglement");
        SHADOW_WEAPON_BONUS_DAMAGE = b.defineInRange("bonusWeaponDamage", 10.0, 0.0, 1000.0);
        SHADOW_BLINDNESS_SECONDS = b.defineInRange("blindnessSeconds", 3, 0, 60);
        SHADOW_SILENCE_SECONDS = b.defineInRange("silenceSeconds", 5, 0, 60);
        b.pop();

        b.push("howl_of_sea");
        // The field is named RANGE but the key is "radius"; code and config files refer to the
        // same value by these two names.
        HOWL_OF_SEA_RANGE = b.comment("水龙喇：以施法者为中心的伤害半径（格，球形）").defineInRange("radius", 5, 1, 128);
        HOWL_OF_SEA_DAMAGE = b.defineInRange("damage", 25.0, 0.0, 10000.0);
        b.pop();

        b.push("bubble_shield");
        BUBBLE_SHIELD_HITS = b.defineInRange("hitCharges", 3, 1, 32);
        // The key "hitCharges" has a minimum of 1, so at least one charge is configured.
        BUBBLE_SHIELD_DAMAGE_MULTIPLIER = b.defineInRange("damageTakenMultiplier", 0.8, 0.01, 1.0);
        b.pop();

        b.push("chain_together");
        CHAIN_TOGETHER_RANGE = b.defineInRange("range", 10, 1, 64);
        CHAIN_TOGETHER_DOT_DAMAGE = b.defineInRange("targetDotDamage", 2.0, 0.0, 1000.0);
        CHAIN_TOGETHER_DOT_INTERVAL_TICKS = b.defineInRange("dotIntervalTicks", 40, 1, 1200);
        b.pop();

        b.push("show_me_the_money");
        // The range tops out at 64, one full stack of emeralds.
        MONEY_MAX_EMERALDS = b.defineInRange("maxEmeralds", 20, 1, 64);
        MONEY_DURATION_TICKS = b.defineInRange("durationTicks", 200, 20, 12000);
        b.pop();

        b.push("magic_up");
        MAGIC_UP_RADIUS = b.defineInRange("radius", 3, 1, 32);
        // The same three-entry layout as strength_up, except that the bonus here is a double.
        MAGIC_UP_SPELL_POWER_BONUS = b.defineInRange("schoolSpellPowerMultiplyBonus", 0.8, 0.0, 10.0);
        MAGIC_UP_DURATION_TICKS = b.defineInRange("durationTicks", 200, 20, 12000);
        b.pop();

        // 法术释放：冷却与法力
        b.push("spell_casting");
        b.comment("各法术冷却(秒)与法力消耗；与铁魔法法术书/JEI 显示一致，可在此平衡。");
        // The section names here (strength_up, sharpness_up, shining and others) repeat the effect
        // sections above. These ones sit under spell_casting, so their paths still differ from
        // those under solbetix.
        b.push("thorn_bind");
        // Cooldowns accept 0 to 86400 seconds, which is one day; mana costs accept 0 to
        // 10,000,000. The full path of this key is
        // solbetix.spell_casting.thorn_bind.cooldownSeconds.
        SPELL_THORN_BIND_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_THORN_BIND_MANA = b.defineInRange("manaCost", 50, 0, 10_000_000);
        b.pop();
        b.push("orb_of_lava");
        SPELL_ORB_OF_LAVA_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 15.0, 0.0, 86400.0);
        SPELL_ORB_OF_LAVA_MANA = b.defineInRange("manaCost", 50, 0, 10_000_000);
        b.pop();
        b.push("castle_of_stone");
        SPELL_CASTLE_OF_STONE_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_CASTLE_OF_STONE_MANA = b.defineInRange("manaCost", 10, 0, 10_000_000);
        b.pop();
        b.push("assassinate");
        SPELL_ASSASSINATE_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_ASSASSINATE_MANA = b.defineInRange("manaCost", 100, 0, 10_000_000);
        b.pop();
        b.push("potential_boost");
        SPELL_POTENTIAL_BOOST_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 25.0, 0.0, 86400.0);
        SPELL_POTENTIAL_BOOST_MANA = b.defineInRange("manaCost", 50, 0, 10_000_000);
        b.pop();
        // Reuses the effect section name strength_up, but nested under spell_casting, so its keys
        // do not clash with solbetix.strength_up.
        b.push("strength_up");
        SPELL_STRENGTH_UP_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 15.0, 0.0, 86400.0);
        SPELL_STRENGTH_UP_MANA = b.defineInRange("manaCost", 25, 0, 10_000_000);
        b.pop();
        b.push("sharpness_up");
        SPELL_SHARPNESS_UP_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 15.0, 0.0, 86400.0);
        SPELL_SHARPNESS_UP_MANA = b.defineInRange("manaCost", 45, 0, 10_000_000);
        b.pop();
        b.push("shining");
        SPELL_SHINING_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 45.0, 0.0, 86400.0);
        SPELL_SHINING_MANA = b.defineInRange("manaCost", 75, 0, 10_000_000);
        b.pop();
        b.push("visualization");
        SPELL_VISUALIZATION_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 10.0, 0.0, 86400.0);
        SPELL_VISUALIZATION_MANA = b.defineInRange("manaCost", 25, 0, 10_000_000);
        b.pop();
        b.push("penetrating_blood");
        SPELL_PENETRATING_BLOOD_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 15.0, 0.0, 86400.0);
        SPELL_PENETRATING_BLOOD_MANA = b.defineInRange("manaCost", 75, 0, 10_000_000);
        b.pop();
        b.push("shadow_entanglement");
        SPELL_SHADOW_ENTANGLEMENT_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 45.0, 0.0, 86400.0);
        SPELL_SHADOW_ENTANGLEMENT_MANA = b.defineInRange("manaCost", 75, 0, 10_000_000);
        b.pop();
        b.push("howl_of_sea");
        SPELL_HOWL_OF_SEA_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 20.0, 0.0, 86400.0);
        SPELL_HOWL_OF_SEA_MANA = b.defineInRange("manaCost", 45, 0, 10_000_000);
        b.pop();
        b.push("bubble_shield");
        SPELL_BUBBLE_SHIELD_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 15.0, 0.0, 86400.0);
        SPELL_BUBBLE_SHIELD_MANA = b.defineInRange("manaCost", 25, 0, 10_000_000);
        b.pop();
        b.push("chain_together");
        SPELL_CHAIN_TOGETHER_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_CHAIN_TOGETHER_MANA = b.defineInRange("manaCost", 100, 0, 10_000_000);
        b.pop();
        b.push("show_me_the_money");
        SPELL_SHOW_ME_THE_MONEY_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 120.0, 0.0, 86400.0);
        SPELL_SHOW_ME_THE_MONEY_MANA = b.defineInRange("manaCost", 100, 0, 10_000_000);
        b.pop();
        b.push("magic_up");
        SPELL_MAGIC_UP_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_MAGIC_UP_MANA = b.defineInRange("manaCost", 100, 0, 10_000_000);
        b.pop();
        // Unlike the earlier spells, Trap also defines a cast time and extra placement and damage
        // values in its subsection.
        b.push("trap");
        SPELL_TRAP_MANA = b.defineInRange("manaCost", 30, 0, 10_000_000);
        SPELL_TRAP_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 30.0, 0.0, 86400.0);
        SPELL_TRAP_CAST_SECONDS = b.defineInRange("castTimeSeconds", 2.0, 0.0, 300.0);
        // The default reach is 64 blocks, twice the Ex-plosion aim range default of 30 blocks.
        SPELL_TRAP_BLOCK_REACH = b.defineInRange("blockRaycastReach", 64.0, 1.0, 256.0);
        // A double with a minimum of 0.5, so it can be a fraction of a block.
        SPELL_TRAP_HORIZONTAL_RADIUS = b.defineInRange("horizontalRadiusBlocks", 3.0, 0.5, 64.0);
        SPELL_TRAP_MAX_DURATION_SECONDS = b.defineInRange("maxDurationSeconds", 30, 1, 3600);
        SPELL_TRAP_TRUE_DAMAGE = b.defineInRange("trueDamageOnTrigger", 10.0, 0.0, 1_000_000.0);
        b.pop();
        b.push("ex_plosion");
        SPELL_EX_PLOSION_MANA = b.comment("先扣除的最低法力（实际会消耗当前全部法力，最少100）").defineInRange("minimumManaToCast", 100, 0, 10_000_000);
        SPELL_EX_PLOSION_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 300.0, 0.0, 86400.0);
        SPELL_EX_PLOSION_CAST_SECONDS = b.defineInRange("castTimeSeconds", 12.0, 0.0, 300.0);
        // Capped at 256 blocks, the same limit used by Trap's reach and Judgment's target range.
        SPELL_EX_PLOSION_AIM_RANGE = b.defineInRange("aimRangeBlocks", 30.0, 1.0, 256.0);
        // A radius, so the default of 5.0 gives a sphere 10 blocks across.
        SPELL_EX_PLOSION_SPHERE_RADIUS = b.defineInRange("explosionSphereRadiusBlocks", 5.0, 0.5, 128.0);
        SPELL_EX_PLOSION_BASE_DAMAGE = b.comment("已废弃（伤害按法力公式计算）").defineInRange("baseDamageMinimum", 185.0, 0.0, 1_000_000.0);
        SPELL_EX_PLOSION_SELF_WEAKNESS_SECONDS = b.defineInRange("selfWeaknessSeconds", 15, 0, 3600);
        SPELL_EX_PLOSION_SELF_SLOWNESS_SECONDS = b.defineInRange("selfSlownessSeconds", 15, 0, 3600);
        SPELL_EX_PLOSION_SELF_BLINDNESS_SECONDS = b.defineInRange("selfBlindnessSeconds", 5, 0, 3600);
        b.pop();
        b.push("judgment");
        SPELL_JUDGMENT_MANA = b.defineInRange("manaCost", 300, 0, 10_000_000);
        SPELL_JUDGMENT_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_JUDGMENT_TARGET_RANGE = b.defineInRange("targetRangeBlocks", 30.0, 1.0, 256.0);
        // The range includes 0, the value the config comment gives for no penalty; the default is
        // 10 seconds.
        SPELL_JUDGMENT_FAIL_SPELL_LOCK_SECONDS = b
                .comment("施法者魔力上限不高于目标时：无法施放任何法术的持续秒数，0=无惩罚")
                .defineInRange("failSpellLockSeconds", 10, 0, 3600);
        // Unlike the lock above, this value cannot be 0, because the minimum is 1 second.
        SPELL_JUDGMENT_SWORD_DURATION_SECONDS = b.defineInRange("swordDurationSeconds", 5, 1, 3600);
        SPELL_JUDGMENT_SWORD_HIT_TRUE_DAMAGE = b.defineInRange("swordHitTrueDamage", 100.0, 0.0, 1_000_000.0);
        b.pop();
        b.push("black_wings");
        SPELL_BLACK_WINGS_MANA = b.defineInRange("manaCost", 150, 0, 10_000_000);
        SPELL_BLACK_WINGS_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 60.0, 0.0, 86400.0);
        SPELL_BLACK_WINGS_DURATION_SECONDS = b.defineInRange("durationSeconds", 45, 1, 3600);
        SPELL_BLACK_WINGS_ATTACK_RANGE = b.defineInRange("magicAttackRangeBlocks", 25.0, 1.0, 256.0);
        SPELL_BLACK_WINGS_ATTACK_DAMAGE = b.defineInRange("magicAttackDamage", 6.0, 0.0, 1_000_000.0);
        // The default of 20 ticks is 1 second, so the default 45-second duration (900 ticks) holds
        // 45 intervals.
        SPELL_BLACK_WINGS_ATTACK_INTERVAL_TICKS = b.defineInRange("magicAttackIntervalTicks", 20, 1, 1200);
        b.pop();
        b.push("discovery");
        SPELL_DISCOVERY_MANA = b.defineInRange("manaCost", 250, 0, 10_000_000);
        SPELL_DISCOVERY_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 300.0, 0.0, 86400.0);
        SPELL_DISCOVERY_CAST_SECONDS = b.defineInRange("castTimeSeconds", 2.0, 0.0, 60.0);
        // An int radius of up to 128 blocks, while knights_assemble below uses a double radius.
        SPELL_DISCOVERY_RADIUS = b.defineInRange("radiusBlocks", 35, 1, 128);
        SPELL_DISCOVERY_GLOW_SECONDS = b.defineInRange("glowSeconds", 5, 1, 60);
        b.pop();
        b.push("again");
        SPELL_AGAIN_MANA = b.defineInRange("manaCost", 300, 0, 10_000_000);
        SPELL_AGAIN_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 300.0, 0.0, 86400.0);
        SPELL_AGAIN_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 1, 3600);
        b.pop();
        // The ore cost and the break gain have a lower maximum of 1,000,000, not the 10,000,000
        // used for the activation cost.
        b.push("molecular_construction");
        SPELL_MOLECULAR_MANA = b.defineInRange("manaCost", 150, 0, 10_000_000);
        SPELL_MOLECULAR_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 120.0, 0.0, 86400.0);
        SPELL_MOLECULAR_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 1, 3600);
        SPELL_MOLECULAR_ORE_MANA = b.defineInRange("oreManaCost", 30, 0, 1_000_000);
        SPELL_MOLECULAR_BREAK_MANA_GAIN = b.defineInRange("breakManaGain", 20, 0, 1_000_000);
        b.pop();
        b.push("knights_assemble");
        SPELL_KNIGHTS_MANA = b.defineInRange("manaCost", 150, 0, 10_000_000);
        SPELL_KNIGHTS_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 300.0, 0.0, 86400.0);
        SPELL_KNIGHTS_CAST_SECONDS = b.defineInRange("castTimeSeconds", 2.0, 0.0, 60.0);
        SPELL_KNIGHTS_RADIUS = b.defineInRange("radiusBlocks", 5.0, 0.5, 64.0);
        SPELL_KNIGHTS_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 1, 3600);
        // Doubles in the range 0 to 1000; armor defaults to 20.0 and toughness to 10.0.
        SPELL_KNIGHTS_ARMOR = b.defineInRange("armorBonus", 20.0, 0.0, 1000.0);
        SPELL_KNIGHTS_TOUGHNESS = b.defineInRange("toughnessBonus", 10.0, 0.0, 1000.0);
        b.pop();
        b.push("overtime_hours");
        SPELL_OVERTIME_MANA = b.defineInRange("manaCost", 150, 0, 10_000_000);
        // The default cooldown of 600 seconds is 10 minutes, the longest among the defaults here.
        SPELL_OVERTIME_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 600.0, 0.0, 86400.0);
        SPELL_OVERTIME_CAST_SECONDS = b.defineInRange("castTimeSeconds", 2.0, 0.0, 60.0);
        SPELL_OVERTIME_BUFF_SECONDS = b.defineInRange("buffDurationSeconds", 120, 1, 3600);
        b.pop();
        b.push("unjust_game");
        SPELL_UNJUST_GAME_MANA = b.defineInRange("manaCost", 150, 0, 10_000_000);
        SPELL_UNJUST_GAME_COOLDOWN_SECONDS = b.defineInRange("cooldownSeconds", 25.0, 0.0, 86400.0);
        SPELL_UNJUST_GAME_DURATION_SECONDS = b.defineInRange("buffDurationSeconds", 15, 1, 3600);
        SPELL_UNJUST_GAME_SHUFFLE_RADIUS = b.defineInRange("shuffleRadiusBlocks", 25, 1, 128);
        SPELL_UNJUST_GAME_RIGHT_RANGE = b.defineInRange("rightClickRangeBlocks", 7, 1, 32);
        // The default of 30 ticks is 1.5 seconds, within a range of 1 to 200 ticks; the other
        // unjust_game timings are in seconds.
        SPELL_UNJUST_GAME_ACTION_COOLDOWN_TICKS = b.defineInRange("actionCooldownTicks", 30, 1, 200);
        b.pop();
        // Closes spell_casting, balancing its push before the root section is popped.
        b.pop();
        // Closes the root solbetix section, leaving the builder at top level before build().
        b.pop();

        // Turns the finished section tree into the spec; every handle assigned above belongs to
        // it.
        SPEC = b.build();
    }
}
