// Stand-in for the host (Minecraft): a player (inventory, menu, attack).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {
    // attributes every player gets besides the vanilla ones (Iron's adds its own here)
    public static final List<Attribute> EXTRA_ATTRIBUTES = new ArrayList<>();

    private final String name;
    private final Inventory inventory;
    // inventoryMenu
    public final InventoryMenu f_36095_;
    // containerMenu (the open menu; the inventory menu when none is open)
    public AbstractContainerMenu f_36096_;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
        this.inventory = new Inventory(this);
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
        for (Attribute a : EXTRA_ATTRIBUTES) {
            registerAttribute(a);
        }
    }

    public String getScoreboardName() {
        return name;
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    // main hand is the selected hotbar slot
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.m_6844_(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.m_6836_(inventory.f_35977_, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    // attack damage: the attribute plus the held sword's damage
    public float getAttackDamage() {
        double damage = getAttributeValue(Attributes.f_22281_);
        if (m_21205_().getItem() instanceof SwordItem sword) {
            damage += sword.getDamage();
        }
        return (float) damage;
    }

    // attack: AttackEntityEvent, then a player-attack hit with the attack damage
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        target.m_6469_(m_269291_().playerAttack(this), getAttackDamage());
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public String toString() {
        return "Player[" + name + "]#" + m_19879_();
    }
}
