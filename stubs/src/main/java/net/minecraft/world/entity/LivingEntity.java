// Stand-in for the host (Minecraft): living entity (health, attributes, effects, absorption, hands).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Keeps health, absorption, effects, equipment and attributes in plain fields and maps, and runs
 * damage through the Forge hurt and damage events. Unlike Minecraft, this stub applies no armor,
 * resistance or invulnerability frames, drops no loot and plays no death animation.
 */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private boolean dead;
    private InteractionHand swingingArm;
    private int swingCount;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        registerAttribute(Attributes.f_22276_);
        registerAttribute(Attributes.f_22281_);
        registerAttribute(Attributes.f_22283_);
        registerAttribute(Attributes.f_22284_);
        registerAttribute(Attributes.f_22285_);
        registerAttribute(Attributes.MOVEMENT_SPEED);
        health = m_21233_();
    }

    // ---- attributes ----

    public void registerAttribute(Attribute attribute) {
        attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, this::onAttributeChanged));
    }

    // getAttribute (null when this entity does not have it)
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        return inst == null ? 0.0 : inst.m_22135_();
    }

    private void onAttributeChanged(AttributeInstance inst) {
        if (inst.getAttribute() == Attributes.f_22276_ && health > m_21233_()) {
            health = m_21233_();
        }
    }

    // ---- health, absorption ----

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    // heal
    public void m_5634_(float amount) {
        // Minecraft's heal first posts a LivingHealEvent that can change or cancel the amount;
        // this stub posts none and heals straight away.
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    // set absorption
    public void m_7911_(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    public float m_6103_() {
        return absorption;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean m_6084_() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    // hurt: LivingHurtEvent, absorption, LivingDamageEvent, health, death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Minecraft first posts LivingAttackEvent and applies invulnerability time, armor and
        // protection between the hurt event and absorption; this stub does none of that, so the
        // amount after LivingHurtEvent reaches absorption unchanged.
        if (m_9236_().m_5776_() || isRemoved() || isDeadOrDying()) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return false;
        }
        amount = Math.max(0.0F, hurt.getAmount());
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return false;
        }
        amount = damage.getAmount();
        if (amount > 0.0F) {
            m_21153_(health - amount);
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        dead = true;
        if (!(this instanceof Player)) {
            // A non-player is discarded at once here, while Minecraft keeps it for its death
            // animation and drops its loot first.
            m_146870_();
        }
    }

    // ---- effects ----

    // addEffect: a stronger or longer instance replaces the one present
    public boolean m_7292_(MobEffectInstance instance) {
        // No Forge effect events are posted here, and a weaker but longer effect is dropped
        // instead of being kept as a hidden effect as Minecraft does.
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old == null || instance.getAmplifier() > old.getAmplifier()
                || (instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration())) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return false;
    }

    // removeEffect
    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(effects.values());
    }

    // ---- items ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    // swing (recorded: which arm, how many swings)
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        swingingArm = hand;
        swingCount++;
    }

    public InteractionHand getSwingingArm() {
        return swingingArm;
    }

    public int getSwingCount() {
        return swingCount;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        tickEffects();
        if (m_20202_() == null) {
            travel();
        }
    }

    private void tickEffects() {
        effects.values().removeIf(e -> !e.tick());
    }

    // position += velocity; velocity decays (x0.6); no gravity, but a downward move stops on a solid block
    private void travel() {
        Vec3 v = m_20184_();
        if (v.m_82556_() == 0.0) {
            return;
        }
        double nx = m_20185_() + v.f_82479_;
        double ny = m_20186_() + v.f_82480_;
        double nz = m_20189_() + v.f_82481_;
        double vy = v.f_82480_;
        if (vy < 0.0) {
            BlockPos below = BlockPos.m_274446_(new Vec3(nx, ny, nz));
            if (!m_9236_().m_8055_(below).m_60795_()) {
                ny = below.m_123342_() + 1.0;
                vy = 0.0;
            }
        }
        m_6034_(nx, ny, nz);
        m_20334_(decay(v.f_82479_), decay(vy), decay(v.f_82481_));
    }

    private static double decay(double d) {
        d *= 0.6;
        return Math.abs(d) < 0.003 ? 0.0 : d;
    }
}
