/*
 * Checks that every asset and data file the code names is on the classpath. Textures come by
 * reflection from the listed classes' static fields. Sound files come from sounds.json entries for
 * the three sound events. The last check covers the damage type's JSON and its entry in the
 * bypasses_armor tag.
 */
package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.*;
import com.solbetix.damage.ElderDamageSources;
import com.solbetix.registry.ElderTalesSounds;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ResourcesTest {

    private static void assertResource(String path) {
        assertNotNull(ResourcesTest.class.getResource(path), path);
    }

    @Test
    void everyTextureSoundAndDamageTypeTheCodeNamesIsInTheResources() throws Exception {
        StandInHost.load(java.nio.file.Path.of("."));
        Set<String> textures = new TreeSet<>();
        for (Class<?> c : List.of(ElderTalesTextures.class, BubbleShieldShellLayer.class, ShiningShellLayer.class,
                RockSolidShellLayer.class, AgainShellLayer.class, BlackWingsLayer.class, BlackWingNeedleRenderer.class,
                ThornBindRootModel.class, ElderTalesTrapWorldRenderer.class, ElderTalesAgainRecordWorldRenderer.class,
                ElderTalesExplosionCastWorldRenderer.class)) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields declared exactly as ResourceLocation are taken. get(null)
                // reads them because they are static, and setAccessible lets it read private ones.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == ResourceLocation.class) {
                    f.setAccessible(true);
                    ResourceLocation tex = (ResourceLocation) f.get(null);
                    textures.add("/assets/" + tex.getNamespace() + "/" + tex.getPath());
                }
            }
        }
        // The TreeSet drops textures shared between classes, so 13 counts distinct paths. Its
        // sorted toString keeps the failure message stable.
        assertEquals(13, textures.size(), textures.toString());
        textures.forEach(ResourcesTest::assertResource);

        String soundsJson;
        try (InputStream in = ResourcesTest.class.getResourceAsStream("/assets/solbetix/sounds.json")) {
            soundsJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (var sound : List.of(ElderTalesSounds.HOWL_OF_SEA_LOONG, ElderTalesSounds.EX_PLOSION_CHANT, ElderTalesSounds.UNJUST_GAME_CLAP)) {
            ResourceLocation id = sound.get().getLocation();
            // Finds the entry keyed by the sound's path and captures the contents of its sounds
            // array. Because [^}]*? cannot cross a closing brace, that array must belong to this
            // entry.
            Matcher entry = Pattern.compile("\"" + Pattern.quote(id.getPath()) + "\"\\s*:\\s*\\{[^}]*?\"sounds\"\\s*:\\s*\\[([^\\]]*)\\]")
                    .matcher(soundsJson);
            assertTrue(entry.find(), id.toString());
            // Each item must be a quoted namespace:path string. The first one is required, and the
            // do-while checks it and every further one as an .ogg under assets/<namespace>/sounds.
            Matcher file = Pattern.compile("\"(\\w+):([\\w/.]+)\"").matcher(entry.group(1));
            assertTrue(file.find(), id.toString());
            do {
                assertResource("/assets/" + file.group(1) + "/sounds/" + file.group(2) + ".ogg");
            } while (file.find());
        }

        ResourceLocation damage = ElderDamageSources.ELDER_TRUE.m_135782_();
        assertResource("/data/" + damage.getNamespace() + "/damage_type/" + damage.getPath() + ".json");
        String bypassesArmor;
        try (InputStream in = ResourcesTest.class.getResourceAsStream("/data/minecraft/tags/damage_type/bypasses_armor.json")) {
            bypassesArmor = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The tag is searched for the quoted full id, namespace:path, as ResourceLocation.toString
        // gives it.
        assertTrue(bypassesArmor.contains("\"" + damage + "\""), bypassesArmor);
    }
}
