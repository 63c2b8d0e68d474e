// Stand-in for the host (Forge): loads a mod as FML does: mod bus, construction, subscribers, registries,
// common setup, client registration events, configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoader() {
    }

    // Loads the @Mod class and returns its instance; configs are read from runDir.
    public static Object loadMod(Class<?> modClass, Path runDir) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass.getName() + " is not annotated @Mod");
        }
        String modid = mod.value();
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);

        Object instance = construct(modClass);

        for (Class<?> c : subscribers(modClass, modid)) {
            // The subscriber's dists are not looked at; Forge skips a subscriber whose value()
            // leaves out the running side.
            Mod.EventBusSubscriber.Bus bus = c.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        // Forge posts one RegisterEvent per registry; this posts a single one.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());

        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().getEntityRenderDispatcher();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(dispatcher));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(dispatcher));
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher));

        // Configs are read only after setup and the renderer events; FML loads client and common
        // configs before common setup, so a setup listener reading a value gets the default here
        // instead.
        loadConfigs(runDir);
        return instance;
    }

    // (Re)reads every registered config from runDir: a value in <runDir>/<fileName> overrides its default.
    public static void loadConfigs(Path runDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Forge reads these from its config folder and writes a file of defaults when one is
            // missing; this reads runDir/fileName and never writes.
            config.getSpec().acceptConfig(readToml(runDir.resolve(config.getFileName())));
        }
    }

    private static Object construct(Class<?> modClass) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Constructing mod " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Mod " + modClass.getName() + " needs a no-arg constructor", e);
        }
    }

    // The file's contents, or null when there is no file.
    private static CommentedConfig readToml(Path file) {
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new TomlParser().parse(reader);
        } catch (IOException e) {
            throw new RuntimeException("Reading config " + file + " failed", e);
        }
    }

    // Classes in the mod class's package (and below) annotated @Mod.EventBusSubscriber for this mod, by name.
    private static List<Class<?>> subscribers(Class<?> modClass, String modid) {
        String prefix = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path source = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(source)) {
                Path root = source.resolve(prefix);
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (mentionsSubscriber(Files.readAllBytes(p))) {
                            names.add(className(source.relativize(p).toString().replace('\\', '/')));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(source.toFile())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (e.getName().startsWith(prefix) && e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) {
                                if (mentionsSubscriber(in.readAllBytes())) {
                                    names.add(className(e.getName()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException("Scanning the classes of " + modClass.getName() + " failed", e);
        }
        names.sort(null);
        List<Class<?>> out = new ArrayList<>();
        for (String name : names) {
            Class<?> c;
            try {
                c = Class.forName(name, false, modClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modid))) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean mentionsSubscriber(byte[] classFile) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains(SUBSCRIBER_DESCRIPTOR);
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
