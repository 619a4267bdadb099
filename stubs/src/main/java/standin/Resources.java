// Host machinery: finds the data and asset files of the mods on the classpath, as the game's resource manager does.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class Resources {
    private Resources() {}

    /** Every data/<ns>/<kind>/<name>.json, by id ns:name. */
    public static Map<ResourceLocation, JsonObject> data(String kind) {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        for (Path root : roots()) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                // Only files directly inside data/<ns>/<kind> are found, so a file in a subfolder
                // such as recipes/sub is missed, unlike the game's resource manager, which lists
                // nested paths and keeps the subfolder in the id.
                files.filter(f -> f.toString().endsWith(".json") && f.getNameCount() - data.getNameCount() == 3
                        && f.getParent().getFileName().toString().equals(kind)).forEach(f -> {
                    String ns = data.relativize(f).getName(0).toString();
                    String name = f.getFileName().toString().replace(".json", "");
                    found.put(new ResourceLocation(ns, name), read(f));
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    /** assets/<ns>/<path> files of every namespace, e.g. "lang/en_us.json". */
    public static Map<String, JsonObject> assets(String path) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Path root : roots()) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> spaces = Files.list(assets)) {
                spaces.map(ns -> ns.resolve(path)).filter(Files::exists).forEach(f -> found.put(f.getName(f.getNameCount() - path.split("/").length - 1).toString(), read(f)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    private static JsonObject read(Path f) {
        try (Reader r = new InputStreamReader(Files.newInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Iterable<Path> roots() { return Loader.modRoots(); }
}
