/*
 * Chooses the root model's texture for each root entity. A root whose numeric id is marked in
 * ThornBindClientCache gets the mod's thorn_bind_root texture, and any other root gets the texture
 * the parent model returns.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;
import io.redspace.ironsspellbooks.entity.spells.root.RootModel;

import net.minecraft.resources.ResourceLocation;

/**
 * 荆棘缚根客户端模型：被标记的实体使用自定义贴图，其余沿用 Iron's 默认贴图。
 */
public class ThornBindRootModel extends RootModel {
    private static final ResourceLocation THORN_TEX =
            new ResourceLocation(ElderTalesMod.MODID, "textures/entity/thorn_bind_root.png");

    @Override
    public ResourceLocation getTextureResource(RootEntity entity) {
        // The check runs on every texture lookup, so the texture changes as soon as the cache
        // entry is added or removed.
        if (ThornBindClientCache.isThornMarked(entity.m_19879_())) {
            return THORN_TEX;
        }
        return super.getTextureResource(entity);
    }
}
