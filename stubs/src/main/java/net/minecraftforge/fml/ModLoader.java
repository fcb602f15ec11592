// Stand-in for Forge (stubs/, not Forge's code): loads the mod as the game does at start, for the
// example start and the tests.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static final ClassLoader CLASS_LOADER = ModLoader.class.getClassLoader();
    private static RegistryAccess registryAccess;
    private static final BusGroup MOD_BUS_GROUP = new BusGroup();

    private ModLoader() {
    }

    /**
     * Loads the mod once per run and returns the world's registries: the enchantments read from the
     * data files, and the creative tabs that the mod registers.
     */
    public static synchronized RegistryAccess load() {
        if (registryAccess == null) {
            try {
                RegistryAccess registries = new RegistryAccess(List.of(loadEnchantments(), new Registry<>(Registries.CREATIVE_MODE_TAB)));
                loadMod(registries);
                registryAccess = registries;
            } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
                throw new IllegalStateException("The mod could not be loaded", e);
            }
        }
        return registryAccess;
    }

    /** Builds a creative tab's contents: posts the event on the mod's bus and returns what it accepted. */
    public static List<ItemStack> buildCreativeTab(ResourceKey<CreativeModeTab> tabKey, HolderLookup.Provider holders) {
        BuildCreativeModeTabContentsEvent event =
                new BuildCreativeModeTabContentsEvent(tabKey, new CreativeModeTab.ItemDisplayParameters(holders));
        MOD_BUS_GROUP.modBus().post(event);
        return event.getEntries();
    }

    /** Every data/<namespace>/enchantment/<path>.json on the classpath becomes <namespace>:<path>. */
    private static Registry<Enchantment> loadEnchantments() throws IOException, URISyntaxException {
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT);
        for (URL url : Collections.list(CLASS_LOADER.getResources("data"))) {
            Path data = toPath(url);
            for (Path file : walk(data)) {
                Path relative = data.relativize(file);
                String name = relative.toString();
                if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("enchantment") || !name.endsWith(".json")) {
                    continue;
                }
                String path = relative.subpath(2, relative.getNameCount()).toString();
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<String> slots = json.getAsJsonArray("slots").asList().stream().map(JsonElement::getAsString).toList();
                    registry.register(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(
                                    relative.getName(0).toString(), path.substring(0, path.length() - ".json".length()))),
                            new Enchantment(json.get("max_level").getAsInt(), slots));
                }
            }
        }
        return registry;
    }

    /**
     * Finds the mod id in META-INF/mods.toml, and in the folder or jar that holds it the @Mod class
     * and the @Mod.EventBusSubscriber classes of that id. Constructs the @Mod class, registers each
     * subscriber on the bus it names (the game's or the mod's), then runs the registrations handed
     * to the mod's bus group.
     */
    private static void loadMod(RegistryAccess registries) throws IOException, URISyntaxException, ReflectiveOperationException {
        URL modsToml = CLASS_LOADER.getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        Path toml = toPath(modsToml);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!modId.find()) {
            throw new IllegalStateException("No modId in " + modsToml);
        }
        Path root = toml.getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (Path file : walk(root)) {
            String name = root.relativize(file).toString();
            if (!name.endsWith(".class")) {
                continue;
            }
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()).replace('/', '.'), false, CLASS_LOADER);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) {
                modClass = type;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId.group(1))) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId.group(1));
        }
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(MOD_BUS_GROUP));
        for (Class<?> subscriber : subscribers) {
            boolean modBus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? MOD_BUS_GROUP.modBus() : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        MOD_BUS_GROUP.fireRegister(registries);
    }

    /** The files under a folder, sorted by name so that the order is stable. */
    private static List<Path> walk(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    /** A classpath resource as a path, in a folder or inside a jar. */
    private static Path toPath(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // Opened by an earlier lookup
            }
        }
        return Path.of(uri);
    }
}
