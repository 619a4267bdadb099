// Host machinery: loads the mod as Forge's loader does (construct, subscribers, registry and setup events).
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    public static final IEventBus MOD_BUS = new IEventBus();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final RegisterGuiOverlaysEvent OVERLAYS = new RegisterGuiOverlaysEvent();
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "standin/");
    private static boolean loaded;

    private Loader() {}

    /** Loads every mod found on the classpath, once per JVM as the game does. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        net.minecraft.world.level.block.Blocks.bootstrap();
        net.minecraft.world.item.Items.bootstrap();
        try {
            for (Path root : modRoots()) loadMod(root);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // RegisterEvent is posted for these four registries only, unlike Forge, which posts one
        // for every registry, so anything a mod registers to another registry is never registered
        // here.
        for (Registry<?> r : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS)) {
            MOD_BUS.post(new RegisterEvent(r));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        MOD_BUS.post(setup);
        setup.work.forEach(Runnable::run);
        MOD_BUS.post(new EntityAttributeCreationEvent());
        MOD_BUS.post(RENDERERS);
        MOD_BUS.post(OVERLAYS);
    }

    /** The folders and jars on the classpath that hold a mod (a META-INF/mods.toml). */
    public static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (java.net.URL url : java.util.Collections.list(Loader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                if (url.getProtocol().equals("jar")) {
                    String jar = url.getPath().substring("file:".length(), url.getPath().indexOf('!'));
                    roots.add(java.nio.file.FileSystems.newFileSystem(Path.of(jar)).getPath("/"));
                } else {
                    roots.add(Path.of(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static void loadMod(Path root) throws IOException, ReflectiveOperationException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(f).toString().replace('\\', '/');
                if (HOST_PACKAGES.stream().anyMatch(name::startsWith)) continue;
                classes.add(Class.forName(name.replace(".class", "").replace('/', '.'), false, Loader.class.getClassLoader()));
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                new FMLJavaModLoadingContext(MOD_BUS);
                c.getConstructor().newInstance();
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's dist and modid settings are ignored here, unlike Forge, which
            // registers a subscriber only on the sides it lists and only for its own mod.
            if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
        }
    }
}
